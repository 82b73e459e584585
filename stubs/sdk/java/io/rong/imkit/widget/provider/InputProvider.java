// Stand-in for RongCloud IMKit's InputProvider, not the real thing: only the types the app names.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

	public InputProvider(RongContext context) {
	}

	public abstract static class ExtendProvider extends InputProvider {

		public ExtendProvider(RongContext context) {
			super(context);
		}
	}
}
