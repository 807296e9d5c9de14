// Stand-in for KJChat's bean.Faceicon (a picture face); no member is called.
package org.kymjs.chat.d;

public class b_2 {
}
