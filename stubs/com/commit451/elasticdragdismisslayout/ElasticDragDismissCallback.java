/** Stand-in for Commit451's ElasticDragDismissCallback (JitPack, not served): told of each drag and of a dismiss. */
package com.commit451.elasticdragdismisslayout;

public abstract class ElasticDragDismissCallback {

    public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
    }

    public void onDragDismissed() {
    }
}
