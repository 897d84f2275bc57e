/*
 * Loads Lottie animations from app assets into a LottieAnimationView. Both load overloads end in
 * loadAnimation with playback switched on. loadAnimation resolves the JSON path, then loads the
 * composition asynchronously. Once it arrives, the callback sets the images folder, composition,
 * repeat count and optional listener, in that order, and starts playback.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.os.Build;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieCompositionFactory;

public final class LottieLoader {

    public final static LottieLoader INSTANCE = new LottieLoader();

    private LottieLoader() {

    }

    /**
     * 按掩码使用默认参数加载动画
     */
    public static void load$default(LottieLoader loader, LottieAnimationView view, String filePathInAsset,
            boolean loop, Animator.AnimatorListener animatorAdapter, int mask, Object marker) {
        // Bit 8 of the mask drops the listener.
        loader.load(view, filePathInAsset, loop, (mask & 8) != 0 ? null : animatorAdapter);
    }

    /**
     * 加载动画
     *
     * @param view              视图
     * @param filePathInAsset   文件路径
     * @param loop              是否循环
     * @param animatorAdapter   动画监听
     */
    public final void load(
            LottieAnimationView view,
            String filePathInAsset,
            boolean loop,
            @Nullable final Animator.AnimatorListener animatorAdapter
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(filePathInAsset, "filePathInAsset");
        // A loop of true maps to -1, which Lottie treats as repeating indefinitely; false maps to
        // 0, which plays once.
        load(view, filePathInAsset, loop ? -1 : 0, animatorAdapter);
    }


    public final void load(LottieAnimationView view, String filePathInAsset, int repeatCount, @Nullable final Animator.AnimatorListener animatorAdapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(filePathInAsset, "filePathInAsset");
        loadAnimation(view, filePathInAsset, repeatCount, true, animatorAdapter);
    }

    /**
     * 加载动画
     *
     * @param view              视图
     * @param filePathInAsset   文件路径
     * @param repeatCount       重复次数
     * @param playAFrame        加载完成后是否播放
     * @param animatorAdapter   动画监听
     */
    public final void loadAnimation(
            final LottieAnimationView view,
            final String filePathInAsset,
            final int repeatCount,
            final boolean playAFrame,
            @Nullable final Animator.AnimatorListener animatorAdapter
    ) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(filePathInAsset, "filePathInAsset");
        // Devices below API 23 are forced to software rendering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.setRenderMode(RenderMode.SOFTWARE);
        }
        // A path ending in ".json" is used as is; anything else is treated as a folder. For
        // example, "anim/star" loads "anim/star/data.json". The check is case-sensitive.
        String filePath = StringsKt.endsWith(filePathInAsset, ".json", false) ? filePathInAsset : Intrinsics.stringPlus(filePathInAsset, "/data.json");
        // The view is updated only inside this callback, after the composition has loaded, not
        // when loadAnimation returns.
        LottieCompositionFactory.fromAsset(view.getContext(), filePath).addListener(composition -> {
            // With no composition, the view is left exactly as it was.
            if (composition == null) {
                return;
            }
            if (StringsKt.endsWith(filePathInAsset, ".json", false)) {
                String it = filePathInAsset;
                // For "lottie/addlib/ic_add_lib.json" this keeps "lottie/addlib/", giving images
                // folder "lottie/addlib/images/". With no slash the cut is empty, giving
                // "images/".
                String parentFolder = it.substring(0, it.lastIndexOf('/') + 1);
                Intrinsics.checkNotNullExpressionValue(parentFolder, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                view.setImageAssetsFolder(Intrinsics.stringPlus(parentFolder, "images/"));
            } else {
                // For a folder path such as "anim/star", images are read from "anim/star/images/".
                view.setImageAssetsFolder(Intrinsics.stringPlus(filePathInAsset, "/images/"));
            }
            view.setComposition(composition);
            view.setRepeatCount(repeatCount);
            if (animatorAdapter != null) {
                view.addAnimatorListener(animatorAdapter);
            }
            // When playAFrame is false, the animation is prepared but left stopped.
            if (playAFrame) {
                view.playAnimation();
            }
        });
    }
}
