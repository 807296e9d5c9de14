/*
 * Root type that makes every subclass bean Java-serializable, with a fixed id.
 */
package com.he.joint.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = -2619012153737201343L;

}
