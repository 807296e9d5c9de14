/*
 * Carries an unsigned 64-bit and an unsigned 32-bit number as an immutable message with per-field
 * presence bits, encoded in the protocol-buffer wire format. LongIntValueBuilder gathers values
 * through its setters, mergeFrom or readFrom, and each of these sets a builder bit. buildPartial
 * copies the values and bits into a new instance. That instance writes only present fields and
 * caches its encoded size; the default instance has nothing present.
 */
package app.cache.proto;

import java.io.IOException;

public final class LongIntValue extends lite.protobuf.GeneratedMessageLite {
	   private static final app.cache.proto.LongIntValue defaultInstance = new app.cache.proto.LongIntValue();
	   /**
	    * Bit 1 marks longValue and bit 2 marks intValue.
	    */
	   private int presenceBits;
	   private long longValue;
	   private int intValue;
	   private int memoizedIsInitialized = -1;
	   private int memoizedSerializedSize = -1;

	   static {
	      defaultInstance.longValue = 0L;
	      defaultInstance.intValue = 0;
	   }

	   private LongIntValue() {
	   }

	   private LongIntValue(app.cache.proto.LongIntValue.LongIntValueBuilder builder) {
	      super(builder);
	   }

	   LongIntValue(app.cache.proto.LongIntValue.LongIntValueBuilder builder, byte marker) {
	      this(builder);
	   }

	   public static app.cache.proto.LongIntValue.LongIntValueBuilder toBuilder(app.cache.proto.LongIntValue prototype) {
		   app.cache.proto.LongIntValue.LongIntValueBuilder builder = newBuilder();
	      builder.mergeFrom(prototype);
	      return builder;
	   }

	   public static app.cache.proto.LongIntValue getDefaultInstance() {
	      return defaultInstance;
	   }

	   public static app.cache.proto.LongIntValue.LongIntValueBuilder newBuilder() {
	      return new app.cache.proto.LongIntValue.LongIntValueBuilder();
	   }

	   @Override
	   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
	      this.getSerializedSize();
	      if ((this.presenceBits & 1) == 1) {
	         // Unsigned encoding: a negative long goes out as its two's-complement bits in a
	         // ten-byte varint and reads back as the same long.
	         output.writeUInt64(1, this.longValue);
	      }

	      if ((this.presenceBits & 2) == 2) {
	         // A negative intValue goes out as its 32 unsigned bits in five bytes, and readUInt32
	         // returns the same int bits.
	         output.writeUInt32(2, this.intValue);
	      }

	   }

	   @Override
	   public final int getSerializedSize() {
		// Adds the tag-plus-varint size of each present field; longValue 300 alone gives 1 + 2 = 3
		// bytes.
		int size = this.memoizedSerializedSize;
	      if (size != -1) {
	         return size;
	      } else {
	         size = 0;
	         if ((this.presenceBits & 1) == 1) {
	            size += lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.longValue);
	         }

	         if ((this.presenceBits & 2) == 2) {
	            size += lite.protobuf.CodedOutputStream.computeUInt32Size(2, this.intValue);
	         }

	         this.memoizedSerializedSize = size;
	         return size;
	      }
	   }

	   public final boolean hasLongValue() {
	      return (this.presenceBits & 1) == 1;
	   }

	   public final long getLongValue() {
	      return this.longValue;
	   }

	   public final boolean hasIntValue() {
	      return (this.presenceBits & 2) == 2;
	   }

	   public final int getIntValue() {
	      return this.intValue;
	   }

	   /**
	    * No required fields exist, so the first call caches 1 and every call returns true.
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

	   public static final class LongIntValueBuilder extends lite.protobuf.GeneratedMessageLite.Builder {
	      private int bitField;
	      private long longValue;
	      private int intValue;

	      private LongIntValueBuilder() {
	      }

	      // A zero tag marks the end of the input.
	      private app.cache.proto.LongIntValue.LongIntValueBuilder readFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
	         // Tag 8 is field 1 and tag 16 is field 2, both varints. Later occurrences overwrite
	         // earlier ones, and fields absent from the input keep their builder values.
	         while(true) {
	            int tag = input.readTag();
	            switch(tag) {
	            case 0:
	               return this;
	            case 8:
	               this.bitField |= 1;
	               this.longValue = input.readUInt64();
	               break;
	            case 16:
	               this.bitField |= 2;
	               this.intValue = input.readUInt32();
	               break;
	            default:
	               // Other tags are handed to the base class; a false result ends parsing, keeping
	               // the fields read so far.
	               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
	                  return this;
	               }
	            }
	         }
	      }

	      /**
	       * Builds a snapshot and merges it into a fresh builder, so the new builder shares no
	       * mutable state with this one.
	       */
	      private app.cache.proto.LongIntValue.LongIntValueBuilder copy() {
	    	  app.cache.proto.LongIntValue.LongIntValueBuilder builder = new app.cache.proto.LongIntValue.LongIntValueBuilder();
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

	      public final app.cache.proto.LongIntValue.LongIntValueBuilder setLongValue(long value) {
	         this.bitField |= 1;
	         this.longValue = value;
	         return this;
	      }

	      public final app.cache.proto.LongIntValue.LongIntValueBuilder setIntValue(int value) {
	         this.bitField |= 2;
	         this.intValue = value;
	         return this;
	      }

	      /**
	       * Goes through the setters, so each present field of other overwrites this builder's
	       * value and sets its bit; the default instance returns early by reference comparison.
	       */
	      public final app.cache.proto.LongIntValue.LongIntValueBuilder mergeFrom(app.cache.proto.LongIntValue other) {
	         if (other == app.cache.proto.LongIntValue.getDefaultInstance()) {
	            return this;
	         } else {
	            if (other.hasLongValue()) {
	               this.setLongValue(other.getLongValue());
	            }

	            if (other.hasIntValue()) {
	               this.setIntValue(other.getIntValue());
	            }

	            return this;
	         }
	      }

	      /**
	       * The isInitialized check always passes, so this returns the same as buildPartial.
	       */
	      public final app.cache.proto.LongIntValue build() {
			app.cache.proto.LongIntValue result = this.buildPartial();
	         if (!result.isInitialized()) {
	            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
	         } else {
	            return result;
	         }
	      }

	      /**
	       * Both values are copied regardless of bits; only the presence mask depends on them.
	       * Example: bitField 2 gives to_bitField 0 and bitsPresence 2, so hasIntValue is true and
	       * hasLongValue is false.
	       */
	      public final app.cache.proto.LongIntValue buildPartial() {
	         byte bitsPresence = 0;
	         app.cache.proto.LongIntValue result = new app.cache.proto.LongIntValue(this, (byte)0);
	         int from_bitField = this.bitField;
	         byte to_bitField;
	         if ((from_bitField & 1) == 1) {
	            to_bitField = 1;
	         } else {
	            to_bitField = 0;
	         }

	         result.longValue = this.longValue;
	         if ((from_bitField & 2) == 2) {
	            bitsPresence = (byte)(to_bitField | 2);
	         } else {
	            bitsPresence = to_bitField;
	         }

	         result.intValue = this.intValue;
	         result.presenceBits = bitsPresence;
	         return result;
	      }

	   }
	}
