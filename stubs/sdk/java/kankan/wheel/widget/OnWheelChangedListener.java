// Stand-in for the kankan android-wheel listener, not the real thing: only what the app uses.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	/** Called when the current item changes; values are item indexes. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
