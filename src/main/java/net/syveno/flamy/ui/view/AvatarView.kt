package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/** The layered avatar animation; each part group shows the chosen layer through its opacity. */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LottieAnimationView(context, attrs) {

    init {
        setAnimation("avatar.json")
    }

    /**
     * Sets a constant opacity for every frame of the group, replacing its animated value; Lottie
     * takes opacity as 0..100.
     */
    fun opacity(keyPath: KeyPath, opacity: Int) = addValueCallback(keyPath, LottieProperty.TRANSFORM_OPACITY, LottieValueCallback(opacity))
}
