/*
 * Shows quiz choices as a RecyclerView list of tappable names. setItems replaces the list and
 * rebinds every row. Each bind sets a row's background from the choice's selected flag, its text
 * from the choice content, and a click handler that passes that choice object to the function
 * given at construction. The adapter never changes a selection itself, so the highlight follows
 * whatever isSelect reports at bind time.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.QuizChoicesItemData;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuizChoicesAdapter extends RecyclerView.Adapter {
     private final Context context;
     private final Function1<QuizChoicesItemData, Unit> itemClickListener;
     /**
      * Starts empty, so getItemCount is zero before setItems; setItems stores the caller's list
      * itself rather than a copy.
      */
     private List<QuizChoicesItemData> items = new ArrayList<>();
     
     public QuizChoicesAdapter(Context context, Function1<? super QuizChoicesItemData, Unit> itemClickListener) {
            super();
            this.context = context;
            // Storing the wildcard listener under the narrower type is sound, since a function
            // that accepts any supertype of QuizChoicesItemData also accepts the item itself.
            this.itemClickListener = (Function1<QuizChoicesItemData, Unit>) itemClickListener;
    }

     public final Function1<QuizChoicesItemData, Unit> getItemClickListener() {
          return itemClickListener;
     }
     
     public final void setItems(List<QuizChoicesItemData> items) {
          this.items = items;
          // Every row rebinds after this, since notifyDataSetChanged tells RecyclerView nothing
          // about which rows changed.
          notifyDataSetChanged();
     }
     
     public QuizViewHolder createQuizViewHolder(ViewGroup parent, int viewType) {
          // Passing false leaves attaching the row to RecyclerView; the parent only supplies
          // layout params here.
          View view = LayoutInflater.from(context).inflate(R.layout.item_single_question, parent, false);
          return new QuizViewHolder(view);
     }
     
     public void bindQuizViewHolder(QuizViewHolder holder, int position) {
          List<QuizChoicesItemData> list = this.items;
          // A list set to null binds nothing, and getItemCount returns 0 for it anyway.
          if (list != null) {
               QuizChoicesItemData data = list.get(position);
               // Both branches set a background, so a recycled row never keeps the previous
               // choice's highlight.
               if (data.isSelect()) {
                    TextView nameView = holder.getNameView();
                    if (nameView != null) {
                         nameView.setBackgroundResource(R.drawable.shape_solid_round_blue_r30);
                    }
               } else {
                    TextView nameView = holder.getNameView();
                    if (nameView != null) {
                         nameView.setBackgroundResource(R.drawable.shape_solid_round_r60);
                    }
               }
               TextView nameView = holder.getNameView();
               if (nameView != null) {
                    nameView.setText(data.getChoiceContent());
               }
               // The handler goes on the same name view and captures this row's item, so a tap
               // reports the item object rather than an index.
               TextView clickView = holder.getNameView();
               if (clickView != null) {
                    clickView.setOnClickListener(view -> onChoiceClick(this, data, view));
               }
          }
     }
     
     @Override
     public int getItemCount() {
          List<QuizChoicesItemData> list = this.items;
          return list == null ? 0 : list.size();
     }
     
     private static final void onChoiceClick(QuizChoicesAdapter adapter, QuizChoicesItemData item, View it) {
          // The view argument is unused; only the captured item reaches the listener.
          adapter.getItemClickListener().invoke(item);
     }

     @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a QuizViewHolder.
        bindQuizViewHolder((QuizViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuizViewHolder(parent, viewType);
    }
    
    public static final class QuizViewHolder extends RecyclerView.ViewHolder {
         private final TextView nameView;
         
         public QuizViewHolder(View rootView) {
                super(rootView);
                // Null when the inflated layout lacks tv_single_name; every use of getNameView
                // checks for that.
                nameView = rootView.findViewById(R.id.tv_single_name);
        }

         public final TextView getNameView() {
              return nameView;
         }
    }
}
