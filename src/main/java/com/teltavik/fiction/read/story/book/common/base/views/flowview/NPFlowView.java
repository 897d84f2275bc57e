/*
 * A tag filter bar that shows one NPFlowTagView per item inside the NPFlowItemLayout of
 * view_flow_layout, preceded by a default "all" tag. setItems builds the views and two pieces of
 * shared state, the item list and a name-to-view map. A tag click goes to updateSelection, which
 * flips item flags in single- or multi-choice mode and rebinds the affected views; then the
 * callback from setOnItemClickWithSelectedTags is called with no data. Callers read the result
 * with getSelectedTags and reset or restore it with refreshSelection and setSelectedTags, which do
 * nothing until setItems has run.
 */
package com.teltavik.fiction.read.story.book.common.base.views.flowview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPFlowView extends LinearLayout {
   /**
    * Keyed by item name; two items with the same name share one entry, so only the later view is
    * refreshed by name lookups, though both stay in the layout.
    */
   private HashMap<String, NPFlowTagView> tagViews;
   /**
    * The very list last passed to setItems, with the default item inserted at index 0 and flags
    * changed in place on clicks.
    */
   private ArrayList<NPFlowItem> items;
   /**
    * Invoked with null after each handled click; listeners read the new state through
    * getSelectedTags.
    */
   private Function1<? super Unit, Unit> onAllSelectedTagsClick;

   public NPFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.view_flow_layout, (ViewGroup)this);
   }

   // Bit 4 of the mask defaults the style attribute
   public NPFlowView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public NPFlowView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public final void setOnItemClickWithSelectedTags(Function1<? super Unit, Unit> allSelectedTagsOnClick) {
      this.onAllSelectedTagsClick = allSelectedTagsOnClick;
   }

   // Shows the given tags after a leading default "all" tag
   public final void setItems(ArrayList<NPFlowItem> newItems, boolean single) {
      // A null list leaves the current tags and state untouched.
      if (newItems != null) {
         if (this.tagViews == null) {
            this.tagViews = new HashMap();
         }

         HashMap views = this.tagViews;
         if (views != null) {
            views.clear();
         }

         ArrayList oldItems = this.items;
         if (oldItems != null && oldItems != newItems) {
            // A previous list other than the new one is cleared in place, and a caller still
            // holding it sees it emptied.
            oldItems.clear();
         } else if (oldItems != null) {
            // When the same list is passed again, only its earlier default item is removed, so
            // repeated calls do not stack several "all" tags at the front.
            Iterator oldIterator = oldItems.iterator();
            while(oldIterator.hasNext()) {
               if (((NPFlowItem)oldIterator.next()).isDefault()) {
                  oldIterator.remove();
               }
            }
         }

         // From here on the caller's list is the shared state; the insertion below and later
         // selection changes all show up in it.
         this.items = newItems;
         if (newItems != null) {
            NPFlowItemLayout flowLayout = (NPFlowItemLayout)this.findViewById(R.id.view_flow_layout);
            if (flowLayout != null) {
               flowLayout.removeAllViews();
            }

            // The default label comes from the app-wide context, not from this view's context.
            String allLabel = AppContextHolder.Companion.getAppContext().getString(R.string.genres_filter_all);
            // Mask 4 forces isSingle to false here, but the loop below overwrites it with the
            // single argument like every other item; the default tag starts selected.
            newItems.add(0, new NPFlowItem(allLabel, true, false, true, 4, (DefaultConstructorMarker)null));
            Iterator iterator = newItems.iterator();

            while(iterator.hasNext()) {
               NPFlowItem item = (NPFlowItem)iterator.next();
               // Items with a null or empty name get no view and cannot be clicked, but they stay
               // in the list.
               if (!TextUtils.isEmpty((CharSequence)item.getName())) {
                  item.setSingle(single);
                  Context context = this.getContext();
                  NPFlowTagView tagView = new NPFlowTagView(context, (AttributeSet)null, 0, 4, (DefaultConstructorMarker)null);
                  tagView.updateItem(item);
                  tagView.setOnItemClick(new Function1<NPFlowItem, Unit>() {
                     @Override
                     public Unit invoke(NPFlowItem clickedItem) {
                        // A null item or a null name becomes the empty string, and the click is
                        // then ignored with no callback.
                        String name = "";
                        if (clickedItem != null) {
                           String itemName = clickedItem.getName();
                           if (itemName != null) {
                              name = itemName;
                           }
                        }

                        if (!TextUtils.isEmpty((CharSequence)name)) {
                           // The mode comes from the clicked item, which setItems gave the same
                           // single flag as every other item.
                           NPFlowView.access$updateSelection(NPFlowView.this, name, clickedItem == null ? false : clickedItem.isSingle());
                           Function1 listener = NPFlowView.access$getOnAllSelectedTagsClick$p(NPFlowView.this);
                           if (listener != null) {
                              listener.invoke((Object)null);
                           }
                        }

                        return Unit.INSTANCE;
                     }
                  });
                  HashMap viewMap = this.tagViews;
                  if (viewMap != null) {
                     String itemName = item.getName();
                     String key = itemName;
                     if (itemName == null) {
                        key = "";
                     }

                     viewMap.put(key, tagView);
                  }

                  flowLayout = (NPFlowItemLayout)this.findViewById(R.id.view_flow_layout);
                  if (flowLayout != null) {
                     flowLayout.addView((View)tagView);
                  }
               }
            }
         }

      }
   }

   /**
    * Updates flags for a click on the tag with the given name and rebinds the views of the items
    * it touches. Single mode selects exactly the items with that name. In multi mode a click on
    * the default tag selects only it; any other click toggles that tag, deselects the default, and
    * selects the default again when nothing is left selected.
    */
   private final void updateSelection(String name, boolean single) {
      ArrayList list = this.items;
      if (list != null) {
         HashMap views = this.tagViews;
         if (views != null) {
            Iterator iterator;
            if (single) {
               list = this.items;
               if (list != null) {
                  iterator = list.iterator();

                  while(iterator.hasNext()) {
                     NPFlowItem item = (NPFlowItem)iterator.next();
                     // Example: with items All, Romance and Horror, clicking Romance leaves only
                     // Romance selected. A click on an already selected tag never arrives here in
                     // this mode, since NPFlowTagView drops it.
                     item.setSelected(TextUtils.equals((CharSequence)name, (CharSequence)item.getName()));
                     NPFlowTagView tagView = (NPFlowTagView)views.get(item.getName());
                     if (tagView != null) {
                        tagView.updateItem(item);
                     }
                  }
               }

            } else {
               boolean defaultClicked = false;
               ArrayList current = this.items;
               if (current != null) {
                  Iterator searchIterator = current.iterator();

                  while(searchIterator.hasNext()) {
                     NPFlowItem item = (NPFlowItem)searchIterator.next();
                     // Only a name match on an item flagged default counts; a regular item that
                     // shares the default's name does not.
                     if (TextUtils.equals((CharSequence)name, (CharSequence)item.getName()) && item.isDefault()) {
                        defaultClicked = true;
                        break;
                     }
                  }
               }

               if (defaultClicked) {
                  // Choosing the default tag deselects all others
                  current = this.items;
                  if (current != null) {
                     iterator = current.iterator();

                     while(iterator.hasNext()) {
                        NPFlowItem item = (NPFlowItem)iterator.next();
                        // Items other than the default end up unselected, though any regular item
                        // with the same name is selected along with it.
                        item.setSelected(TextUtils.equals((CharSequence)name, (CharSequence)item.getName()));
                        NPFlowTagView tagView = (NPFlowTagView)views.get(item.getName());
                        if (tagView != null) {
                           tagView.updateItem(item);
                        }
                     }
                  }
               } else {
                  NPFlowItem defaultItem = null;
                  ArrayList itemList = this.items;
                  if (itemList != null) {
                     iterator = itemList.iterator();

                     NPFlowItem item;
                     while(iterator.hasNext()) {
                        item = (NPFlowItem)iterator.next();
                        NPFlowTagView tagView;
                        if (TextUtils.equals((CharSequence)name, (CharSequence)item.getName())) {
                           // Each item with the clicked name flips its own flag, so a second click
                           // on a selected tag deselects it.
                           item.setSelected(!item.isSelected());
                           tagView = (NPFlowTagView)views.get(item.getName());
                           if (tagView != null) {
                              tagView.updateItem(item);
                           }
                        } else if (item.isDefault()) {
                           item.setSelected(false);
                           tagView = (NPFlowTagView)views.get(item.getName());
                           if (tagView != null) {
                              tagView.updateItem(item);
                           }
                        }

                        if (item.isDefault()) {
                           defaultItem = item;
                        }
                     }

                     // Example: with All selected, clicking A selects A and clears All; clicking A
                     // again clears A, nothing is left selected, and All is selected again below.
                     boolean anySelected = false;
                     Iterator selectedIterator = itemList.iterator();

                     while(selectedIterator.hasNext()) {
                        item = (NPFlowItem)selectedIterator.next();
                        if (item.isSelected()) {
                           anySelected = true;
                           break;
                        }
                     }

                     // Falls back to the default tag when nothing is selected
                     if (!anySelected) {
                        String defaultName;
                        if (defaultItem != null) {
                           defaultName = defaultItem.getName();
                        } else {
                           defaultName = null;
                        }

                        // The fallback is skipped when the default item is missing or has an empty
                        // name, which can leave nothing selected.
                        if (!TextUtils.isEmpty((CharSequence)defaultName)) {
                           if (defaultItem != null) {
                              defaultItem.setSelected(true);
                           }

                           // defaultItem is non-null here, because a non-empty name could only
                           // have come from it.
                           NPFlowTagView defaultView = (NPFlowTagView)views.get(defaultItem.getName());
                           if (defaultView != null) {
                              defaultView.updateItem(defaultItem);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Builds a new list of the names of selected regular items in list order; the default tag is
    * left out, so when only "all" is selected the result is empty.
    */
   public final ArrayList<String> getSelectedTags() {
      ArrayList selected = new ArrayList();
      ArrayList list = this.items;
      if (list != null) {
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            NPFlowItem item = (NPFlowItem)iterator.next();
            if (!item.isDefault() && item.isSelected() && !TextUtils.isEmpty((CharSequence)item.getName())) {
               String name = item.getName();
               if (name == null) {
                  name = "";
               }

               selected.add(name);
            }
         }
      }

      return selected;
   }

   // Selects only the default tag again
   public final void refreshSelection() {
      HashMap views = this.tagViews;
      if (views != null) {
         ArrayList list = this.items;
         if (list != null) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               NPFlowItem item = (NPFlowItem)iterator.next();
               // Only items flagged default end up selected; items without a view still get their
               // flags set.
               item.setSelected(item.isDefault());
               NPFlowTagView tagView = (NPFlowTagView)views.get(item.getName());
               if (tagView != null) {
                  tagView.updateItem(item);
               }
            }
         }

      }
   }

   /**
    * Selects exactly the items whose names appear in tags, matched with TextUtils.equals; the
    * default tag stays selected only if its label is among them, and if no name matches nothing is
    * selected. A null or empty tags list instead resets to the default tag.
    */
   public final void setSelectedTags(List<String> tags) {
      if (tags != null && !tags.isEmpty()) {
         HashMap views = this.tagViews;
         if (views != null) {
            ArrayList list = this.items;
            if (list != null) {
               Iterator iterator = list.iterator();

               while(iterator.hasNext()) {
                  NPFlowItem item = (NPFlowItem)iterator.next();
                  boolean selected = false;
                  Iterator tagIterator = tags.iterator();

                  while(true) {
                     if (!tagIterator.hasNext()) {
                        break;
                     }

                     String tag = (String)tagIterator.next();
                     if (TextUtils.equals((CharSequence)tag, (CharSequence)item.getName())) {
                        selected = true;
                        break;
                     }
                  }

                  item.setSelected(selected);
                  NPFlowTagView tagView = (NPFlowTagView)views.get(item.getName());
                  if (tagView != null) {
                     tagView.updateItem(item);
                  }
               }
            }
         }
      } else {
         this.refreshSelection();
      }

   }

   /**
    * Static bridge that lets the click handler built in setItems run the private updateSelection.
    */
   public static final void access$updateSelection(NPFlowView view, String name, boolean single) {
      view.updateSelection(name, single);
   }

   /**
    * Static bridge that gives that handler the private callback field.
    */
   public static final Function1 access$getOnAllSelectedTagsClick$p(NPFlowView view) {
      return view.onAllSelectedTagsClick;
   }
}
