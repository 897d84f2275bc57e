/*
 * RecyclerView adapter that lists ranked characters, each row showing an avatar, two text labels,
 * a 1-based rank and a shortened like count. The caller hands over the list through setCharacters
 * and a single no-argument click action at construction. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createHolder and bindViewHolder. The holder looks up its
 * child views once, and binding fills them and styles the first six positions with their own rank
 * icons. setCharacters only stores the list, so the caller has to refresh the RecyclerView for new
 * data to show.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemCharacters;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CharacterAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Null until setCharacters is called; getItemCount then reports zero and bindViewHolder skips
     * the item data.
     */
    private List<ItemCharacters> characters;
    /**
     * May be null, in which case row clicks do nothing; it receives neither item nor position, so
     * every row runs the same action.
     */
    private final Function0<Unit> onClick;

    public CharacterAdapter(Context context, Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onClick = onClick;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only ever returns CharacterViewHolder.
        bindViewHolder((CharacterViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Stores the given reference as is, without notifying RecyclerView of the change.
     */
    public final void setCharacters(List<ItemCharacters> characters) {
        this.characters = characters;
    }

    public CharacterViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing the parent with false gives the row the parent's layout params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_detail_popular, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CharacterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<ItemCharacters> list = this.characters;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Fills the row from the item at position, sets the click listener and rank text, then applies
     * rank styling; the listener, rank text and styling are applied even when no list is set.
     */
    public void bindViewHolder(CharacterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<ItemCharacters> list = this.characters;
        if (list != null) {
            // Position comes from RecyclerView and is expected to be below getItemCount, which
            // reads the same list.
            ItemCharacters itemCharacters = list.get(position);
            if (holder.getAvatar() != null) {
                // Loads through the application context, not this.context, showing the placeholder
                // drawable until the image arrives.
                GlideHelper.glideWith((Context) AppContextHolder.AppContextHolder.getContext()).load(itemCharacters.getAvatorUrl()).circleCrop().placeholder(R.drawable.bg_detail_popular).centerCrop().into(holder.getAvatar());
            }
            if (holder.getNameText() != null) {
                holder.getNameText().setText(itemCharacters.getCharacter());
            }
            if (holder.getCountText() != null) {
                // The view named for a count gets the item's name, not a number.
                holder.getCountText().setText(itemCharacters.getName());
            }
            try {
                String likes = itemCharacters.getLikes();
                // Counts of 1000 or less, and a missing count, hide the label; for example "1000"
                // is hidden while "1001" is shown.
                if (likes == null || Integer.parseInt(likes) <= 1000) {
                    if (holder.getLoveNumText() != null) {
                        holder.getLoveNumText().setVisibility(View.GONE);
                    }
                } else {
                    // Parsed again here because the value in the condition above is not kept.
                    int likeCount = Integer.parseInt(likes);
                    if (holder.getLoveNumText() != null) {
                        holder.getLoveNumText().setVisibility(View.VISIBLE);
                    }
                    // For example 1500 passes 1.5 to the thousands string, and 2500000 passes 2.5
                    // to the millions string.
                    if (likeCount >= 1000000) {
                        double millions = likeCount / 1000000.0d;
                        if (holder.getLoveNumText() != null) {
                            holder.getLoveNumText().setText(this.context.getString(R.string.discovery_book_read_count_munit, FormatUtils.formatDouble(millions)));
                        }
                    } else {
                        double thousands = likeCount / 1000.0d;
                        if (holder.getLoveNumText() != null) {
                            holder.getLoveNumText().setText(this.context.getString(R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble(thousands)));
                        }
                    }
                }
            } catch (Exception e) {
                // An unparsable like count hides the like label
                if (holder.getLoveNumText() != null) {
                    holder.getLoveNumText().setVisibility(View.GONE);
                }
            }
        }
        // Set on every bind; a view keeps only one click listener, so a recycled row replaces its
        // old one.
        if (holder.getLayout() != null) {
            holder.getLayout().setOnClickListener(view -> {
                // Reads the action when the click happens rather than when the row is bound.
                Function0<Unit> clickAction = getOnClick();
                if (clickAction != null) {
                    clickAction.invoke();
                }
            });
        }
        if (holder.getRankText() != null) {
            // Ranks are shown 1-based, so position 0 reads "1".
            holder.getRankText().setText(String.valueOf(position + 1));
        }
        // Each branch sets the border color, the icon visibility and the background, so a recycled
        // row never keeps the styling of its earlier position. Positions 0 to 2 get their own
        // colors and gradients, 3 to 5 share one border and gradient but keep their own icons, and
        // later positions hide the icon.
        switch (position) {
            case 0:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.red_1));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_1);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_1));
                    break;
                }
                break;
            case 1:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.yellow_3));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_2);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_2));
                    break;
                }
                break;
            case 2:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.yellow_4));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_3);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_3));
                    break;
                }
                break;
            case 3:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.black_99));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_4);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_4));
                    break;
                }
                break;
            case 4:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.black_99));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_5);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_4));
                    break;
                }
                break;
            case 5:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.black_99));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setImageResource(R.drawable.ic_rank_6);
                    holder.getRankIcon().setVisibility(View.VISIBLE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_4));
                    break;
                }
                break;
            // Beyond the sixth row there is no rank icon, so it is hidden while the rank number
            // still shows.
            default:
                if (holder.getAvatar() != null) {
                    holder.getAvatar().setBorderColor(this.context.getResources().getColor(R.color.black_99));
                }
                if (holder.getRankIcon() != null) {
                    holder.getRankIcon().setVisibility(View.GONE);
                }
                if (holder.getLayout() != null) {
                    holder.getLayout().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shape_solid_gradient_popular_4));
                    break;
                }
                break;
        }
    }

    /**
     * Looks up each child view once when created; an id missing from the layout leaves that field
     * null, which is why binding checks every getter.
     */
    public static final class CharacterViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView avatar;
        private final ConstraintLayout layout;
        private final TextView loveNumText;
        private final ImageView rankIcon;
        private final TextView rankText;
        private final TextView nameText;
        private final TextView countText;

        public CharacterViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The casts assume the layout uses these view types for these ids.
            this.avatar = (CircleImageView) view.findViewById(R.id.iv_popular_img);
            this.layout = (ConstraintLayout) view.findViewById(R.id.layout);
            this.rankIcon = (ImageView) view.findViewById(R.id.ic_rank);
            this.rankText = (TextView) view.findViewById(R.id.tv_rank);
            this.nameText = (TextView) view.findViewById(R.id.tv_character);
            this.countText = (TextView) view.findViewById(R.id.tv_popular_count);
            this.loveNumText = (TextView) view.findViewById(R.id.tv_love_num);
        }

        public final CircleImageView getAvatar() {
            return this.avatar;
        }

        public final ConstraintLayout getLayout() {
            return this.layout;
        }

        public final ImageView getRankIcon() {
            return this.rankIcon;
        }

        public final TextView getRankText() {
            return this.rankText;
        }

        public final TextView getNameText() {
            return this.nameText;
        }

        public final TextView getCountText() {
            return this.countText;
        }

        public final TextView getLoveNumText() {
            return this.loveNumText;
        }
    }
}
