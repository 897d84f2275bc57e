/*
 * Animator listener that sets the like area's look around the like animation. At start it sets the
 * filled background and icon. At end it hides the tip text and switches to the second background
 * and the selected icon. Cancel and repeat do nothing, and any of the three views may be null and
 * is then skipped.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;

 public final class TrialLikeListener implements Animator.AnimatorListener {

     /**
      * @Description 点赞提示文本
      */
     final TextView tips;

     /**
      * @Description 点赞区域
      */
     final ConstraintLayout layout;

     /**
      * @Description 点赞图标
      */
     final AppCompatImageView icon;

     /**
      * The constructor is package-private, so only same-package code builds this listener;
      * TrialReadAdapter passes the holder's tip, like area and icon.
      */
     TrialLikeListener(TextView tips, ConstraintLayout layout, AppCompatImageView icon) {
         this.tips = tips;
         this.layout = layout;
         this.icon =icon;
     }


    @Override
    public void onAnimationStart(Animator animator) {
       if(this.layout != null) {
           this.layout.setBackgroundResource(R.drawable.shape_solid_trial_like_fill_r36);
       }
       if(this.icon != null) {
            this.icon.setImageResource(R.drawable.ic_trial_reads_like_fill);
       }


    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(this.tips != null) {
            this.tips.setVisibility(View.GONE);
        }
       if(this.layout != null) {
           this.layout.setBackgroundResource(R.drawable.shape_solid_e94b70_stoke_r36);
       }

       if(this.icon !=null) {
            this.icon.setImageResource(R.drawable.ic_trial_reads_like_selected);
       }



    }

    /**
     * Nothing happens here; Android's Animator still calls onAnimationEnd after a cancel, so a
     * cancelled animation still ends in the selected state.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
