/** Stand-in for azoft's ItemTransformation: scale and translation a PostLayoutListener gives a child. */
package com.azoft.carousellayoutmanager;

public class ItemTransformation {
    final float mScaleX, mScaleY, mTranslationX, mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
