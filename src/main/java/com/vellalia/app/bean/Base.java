/*
 * Abstract serializable root for the bean classes, also holding the UTF-8 charset name.
 */
package com.vellalia.app.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class Base implements Serializable {

	public static final String UTF8 = "UTF-8";
	private static final long serialVersionUID = 1L;
}
