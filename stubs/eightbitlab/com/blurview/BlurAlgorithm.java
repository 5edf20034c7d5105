/** Stand-in for BlurView's BlurAlgorithm: the blur a BlurView is given (none is run here). */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
