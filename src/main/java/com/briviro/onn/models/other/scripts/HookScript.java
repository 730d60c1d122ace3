package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.LogMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A script that invokes a method on a class in this package by reflection, allowing custom code to be wired in to
 * the XML event handling model.
 * 
 * The hookscript has these attributes:
 *  (1) class : The simple class name, looked up in this package.
 *  (2) method : The method name to invoke.
 *  (3) paramValue : Optional string value passed to the method.
 * 
 * The method signature should be either
 * 
 * methodName(Activity context)
 * 
 * or, when paramValue is given,
 * 
 * methodName(Activity context, String paramValue)
 */
public abstract class HookScript extends Script {
	private static final String CLASS_TAG = "HookScript";
	public static final String CLASS = "class";
	public static final String METHOD = "method";
	public static final String PARAM_VALUE = "paramValue";

	public String getClassName() {
		return expandKey(CLASS);
	}

	public String getMethodName() {
		return expandKey(METHOD);
	}

	public String getParamValue() {
		return expandKey(PARAM_VALUE);
	}

	@Override
	public boolean exec(Activity context) {
		try {
			// Names resolve only inside this package. An unknown class throws
			// ClassNotFoundException, which is caught below.
			Class<?> clazz = Class.forName("com.briviro.onn.models.other.scripts." + getClassName());
			String paramValue = getParamValue();
			if (clazz != null) {
				Method method = null;
				// Any non-null paramValue, even an empty one, selects the two-argument signature.
				// getDeclaredMethod ignores inherited methods.
				if(paramValue != null) {
					method = clazz.getDeclaredMethod(getMethodName(), Activity.class, String.class);
				} else {
					method = clazz.getDeclaredMethod(getMethodName(), Activity.class);
				}
				if (method != null) {
					Object [] methodParams = null;
					if (paramValue != null) {
						methodParams = new Object [] {context, paramValue};
					} else {
						methodParams = new Object [] {context};
					}
					// A fresh instance is made on every call, so the class needs an accessible
					// no-argument constructor.
					method.invoke(clazz.newInstance(), methodParams);
				}
			}
		} catch (InvocationTargetException ite) {
			// Wraps an exception thrown inside the hook method itself.
			LogMgr.error(CLASS_TAG, getClassName() + ":" + getMethodName() + " - " + ite.toString());
		} catch (IllegalAccessException iae) {
			LogMgr.error(CLASS_TAG, getClassName() + ":" + getMethodName() + " - " + iae.toString());
		} catch (Exception e) {
			LogMgr.error(CLASS_TAG, e);
		}
		// Always reports success, even when lookup or invocation failed.
		return true;
	}
}
