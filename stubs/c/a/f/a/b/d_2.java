// Stands in for c.a.f.a.b.d_2 (obfuscated protobuf-lite CodedOutputStream), writing through protobuf-java's.
package c.a.f.a.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public final class d_2 {
    private final CodedOutputStream out;

    d_2(CodedOutputStream out) {
        this.out = out;
    }

    /** writeInt32 */
    public void A(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    /** writeInt64 */
    public void C(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    /** writeUInt32 */
    public void N(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    /** writeUInt64 */
    public void P(int field, long value) throws IOException {
        out.writeUInt64(field, value);
    }

    /** writeBool */
    public void w(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    /** writeBytes */
    public void y(int field, b_2 value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    /** writeMessage */
    public void E(int field, h_2 value) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(value.b());
        value.a(this);
    }

    /** computeInt32Size */
    public static int f(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    /** computeInt64Size */
    public static int h(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    /** computeUInt32Size */
    public static int o(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    /** computeUInt64Size */
    public static int q(int field, long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    /** computeBoolSize */
    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    /** computeBytesSize */
    public static int d(int field, b_2 value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    /** computeMessageSize */
    public static int j(int field, h_2 value) {
        int size = value.b();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    /** computeInt32SizeNoTag */
    public static int g(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    /** computeInt64SizeNoTag */
    public static int i(long value) {
        return CodedOutputStream.computeInt64SizeNoTag(value);
    }

    /** computeUInt64SizeNoTag */
    public static int r(long value) {
        return CodedOutputStream.computeUInt64SizeNoTag(value);
    }
}
