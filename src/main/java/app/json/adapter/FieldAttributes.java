/*
 * Built from a reflective Field, which the constructor hands to FieldAccessor.checkNotNull.
 */
package app.json.adapter;

import app.json.adapter.internal.FieldAccessor;
import java.lang.reflect.Field;

public final class FieldAttributes {

  public FieldAttributes(Field fld) {
    FieldAccessor.checkNotNull(fld);
  }
}
