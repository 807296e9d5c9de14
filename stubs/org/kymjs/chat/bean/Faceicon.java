// Stand-in for KJChat's bean.Faceicon (a picture face); no member is called.
package org.kymjs.chat.bean;

public class Faceicon {
}
