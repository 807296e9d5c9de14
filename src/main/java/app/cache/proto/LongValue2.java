/*
 * Wraps a single signed 64-bit value as an immutable message, encoded as field 1 in the
 * protocol-buffer wire format, with its presence tracked by one bit. The nested LongValueBuilder
 * takes the value from setValue, mergeFrom or readFrom. Its buildPartial copies the value and the
 * bit into a new instance. That instance writes the field only when it is present and caches its
 * encoded size after the first computation.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongValue2 extends lite.protobuf.GeneratedMessageLite {
	  private static final app.cache.proto.LongValue2 defaultInstance = new app.cache.proto.LongValue2();
	  /**
	   * Only bit 1 is used; it is set whenever value was assigned through the builder, even to 0.
	   */
	  private int presenceBits;
	  private long value;
	  private int memoizedIsInitialized = -1;
	  private int memoizedSerializedSize = -1;
	  
	  static {
	      defaultInstance.value = 0L;
	   }

	  private LongValue2() {
	  }

	   private LongValue2(app.cache.proto.LongValue2.LongValueBuilder builder) {
	      super(builder);
	   }

	   LongValue2(app.cache.proto.LongValue2.LongValueBuilder builder, byte marker) {
	      this(builder);
	   }

	   public static app.cache.proto.LongValue2.LongValueBuilder toBuilder(app.cache.proto.LongValue2 prototype) {
		   app.cache.proto.LongValue2.LongValueBuilder builder = newBuilder();
	      builder.mergeFrom(prototype);
	      return builder;
	   }

	   public static app.cache.proto.LongValue2 getDefaultInstance() {
	      return defaultInstance;
	   }

	   public static app.cache.proto.LongValue2.LongValueBuilder newBuilder() {
	      return new app.cache.proto.LongValue2.LongValueBuilder();
	   }

	   @Override
	   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
	      // Fills the size cache before writing; the returned size is discarded.
	      this.getSerializedSize();
	      if ((this.presenceBits & 1) == 1) {
	         // Signed int64 varint: a negative value takes ten bytes.
	         output.writeInt64(1, this.value);
	      }
	   }

	   @Override
	   public final int getSerializedSize() {
		// Zero when value is absent; otherwise a tag byte plus the varint length, so value 1 gives
		// 2 bytes.
		int size = this.memoizedSerializedSize;
	      if (size != -1) {
	         return size;
	      } else {
	         size = 0;
	         if ((this.presenceBits & 1) == 1) {
	            size += lite.protobuf.CodedOutputStream.computeInt64Size(1, this.value);
	         }

	         this.memoizedSerializedSize = size;
	         return size;
	      }
	   }

	   public final boolean hasValue() {
	      return (this.presenceBits & 1) == 1;
	   }

	   public final long getValue() {
	      return this.value;
	   }

	   /**
	    * There are no required fields, so this caches 1 on the first call and always returns true.
	    */
	   public final boolean isInitialized() {
		   int isInitialized = this.memoizedIsInitialized;
	      if (isInitialized != -1) {
	         return isInitialized == 1;
	      } else {
	    	  this.memoizedIsInitialized = 1;
	         return true;
	      }
	   }

	   @Override
	   protected final Object writeReplace() {
	      return super.writeReplace();
	   }

	   public static final class LongValueBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
	      private int bitField;
	      private long value;

	      private LongValueBuilder() {
	      }

	      // A zero tag marks the end of the input.
	      private app.cache.proto.LongValue2.LongValueBuilder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
	         // Tag 8 is field 1 as a varint. Repeats overwrite, so the last one wins, and input
	         // without it leaves the builder's value untouched.
	         while(true) {
	            int tag = input.readTag();
	            switch(tag) {
	            case 0:
	               return this;
	            case 8:
	               this.bitField |= 1;
	               this.value = input.readInt64();
	               break;
	            default:
	               // Unrecognised tags go to the base class; false from it stops parsing and
	               // returns the builder as it is.
	               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
	                  return this;
	               }
	            }
	         }
	      }

	      /**
	       * A snapshot taken through buildPartial and merged into a new builder, giving an
	       * independent copy.
	       */
	      private app.cache.proto.LongValue2.LongValueBuilder copy() {
	    	  app.cache.proto.LongValue2.LongValueBuilder builder = new app.cache.proto.LongValue2.LongValueBuilder();
	         builder.mergeFrom(this.buildPartial());
	         return builder;
	      }

	      @Override
	      public final Object clone() {
	         return this.copy();
	      }

	      @Override
	      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
	         return this.readFrom(input, extensionRegistry);
	      }

	      public final app.cache.proto.LongValue2.LongValueBuilder setValue(long value) {
	         this.bitField |= 1;
	         this.value = value;
	         return this;
	      }

	      /**
	       * Merges only a present value; the default instance is skipped by reference comparison.
	       */
	      public final app.cache.proto.LongValue2.LongValueBuilder mergeFrom(app.cache.proto.LongValue2 other) {
	         if (other == app.cache.proto.LongValue2.getDefaultInstance()) {
	            return this;
	         } else {
	            if (other.hasValue()) {
	               this.setValue(other.getValue());
	            }

	            return this;
	         }
	      }

	      public final app.cache.proto.LongValue2 build() {
			app.cache.proto.LongValue2 result = this.buildPartial();
	         if (!result.isInitialized()) {
	            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
	         } else {
	            return result;
	         }
	      }

	      /**
	       * The value is copied even when unset, so getValue on the result returns the builder's
	       * value (0 for a new builder), while hasValue reports whether it was set.
	       */
	      public final app.cache.proto.LongValue2 buildPartial() {
	    	  app.cache.proto.LongValue2 result = new app.cache.proto.LongValue2(this, (byte)0);
	         int from_bitField = this.bitField;
		
	         byte to_bitField;
	         if ((from_bitField & 1) == 1) {
	            to_bitField =  1;
	         } else {
	            to_bitField = 0;
	         }

	         result.value = this.value;
	         result.presenceBits = to_bitField;
	         return result;
	      }

	   }
	}
