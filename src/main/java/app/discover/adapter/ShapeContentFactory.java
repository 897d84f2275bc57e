/*
 * One method turning a Lottie layer and drawable into Content, matching the signature the content
 * models here override.
 */
package app.discover.adapter;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

public interface ShapeContentFactory {
    Content createContent(BaseLayer layer, LottieDrawable context);
}
