/*
 * Shows a dialog with no title that inflates the loading layout. The request classes create one
 * per request, show it when their show flag is true and dismiss it when the reply or the error is
 * delivered.
 */
package dyy.volley.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnedor.activity.R;

/**
 * 网络请求时的加载框, 请求结束后由请求类dismiss.
 */
public class LoadingFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_loading, container, false);
	}

}
