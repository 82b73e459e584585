// Stand-in for the kankan android-wheel NumericWheelAdapter, not the real thing: the numbers from
// minValue to maxValue, one per item.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * Gives a number for any index; the library returns null outside the items.
	 */
	public CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
