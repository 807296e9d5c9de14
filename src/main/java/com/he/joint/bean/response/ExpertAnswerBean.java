/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.he.joint.bean.response;

public class ExpertAnswerBean {
}
