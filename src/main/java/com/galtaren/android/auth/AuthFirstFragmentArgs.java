/*
 * Navigation arguments that hold one toolbar title in a map. fromBundle requires the toolbarTitle
 * key but accepts a null value for it. The getter, equals, hashCode and toString all read the
 * value back from that map.
 */
package com.galtaren.android.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AuthFirstFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private AuthFirstFragmentArgs() {
	}
	@SuppressWarnings("unchecked")
	public static AuthFirstFragmentArgs fromBundle(Bundle bundle) {

		AuthFirstFragmentArgs __result=new AuthFirstFragmentArgs();
		bundle.setClassLoader(AuthFirstFragmentArgs.class.getClassLoader());
		// Only the key's presence is enforced; a present key mapped to null passes and is stored
		// as null.
		if (!bundle.containsKey("toolbarTitle")) {
			throw new IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue");
		}

		String toolbarTitle;
		toolbarTitle = bundle.getString("toolbarTitle");
		__result.arguments.put("toolbarTitle", toolbarTitle);
		return __result;
	}

	@SuppressWarnings("unchecked")
	public String getToolbarTitle() {
		return (String)arguments.get("toolbarTitle");
	}

	@Override
	public int hashCode() {

		int __result=1;

		String toolbarTitle;
		toolbarTitle = (String)getToolbarTitle();
		// Starting from 1, the result is 31 plus the title's hash, or exactly 31 when the title is
		// null.
		__result = 31 * __result + (toolbarTitle != null ? toolbarTitle.hashCode():0);

		return __result;
	}
	@Override
	public boolean equals(Object object) {

		if(this == object){
			return true;
		}
		if(object == null || getClass() != object.getClass()){
			return false;
		}

		@SuppressWarnings("unchecked")
		AuthFirstFragmentArgs that=(AuthFirstFragmentArgs)object;
		// Key presence is compared before the value. This keeps an entry mapped to null apart from
		// an absent entry, although fromBundle always puts the key.
		if(arguments.containsKey("toolbarTitle") != that.arguments.containsKey("toolbarTitle")){
			return false;
		}
		if(getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()):that.getToolbarTitle() != null){
			return false;
		}
	return true;
	}

	@Override
	public String toString() {
		return "AuthFirstFragmentArgs{"
			+ "toolbarTitle=" + getToolbarTitle()
		+ "}";
	}
}
