/*
 * Glide target used by loadAvatar. It turns each loaded bitmap into a circular drawable on the
 * imgv_user_head view, so the avatar shows as a circle.
 */
package feature.taskcenter;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.teltavik.fiction.read.story.book.naccount.R;

final class HeadImageTarget extends BitmapImageViewTarget {
    final AccountInfoActivity activity;

    HeadImageTarget(AccountInfoActivity accountInfoActivity, View view) {
        // The view must be an AppCompatImageView, or the cast throws. loadAvatar passes
        // imgv_user_head.
        super((AppCompatImageView) view);
        this.activity = accountInfoActivity;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // The square bitmap is set first, and the circular drawable then replaces it.
        super.setResource(bitmap);
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        create.setCircular(true);
        ((AppCompatImageView) this.activity.findViewById(R.id.imgv_user_head)).setImageDrawable(create);
    }
}
