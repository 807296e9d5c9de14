/*
 * Holds a message with two optional longs, start as field 1 and end as field 2, plus a Builder
 * that sets them directly, merges them from another instance or reads them from a stream. Bit 1 of
 * bitField marks start and bit 2 marks end; writeTo, getSerializedSize and the has-methods all
 * test those bits. The serialized size is computed once and memoized, and buildPartialMessage
 * copies the builder's values and bits into a new instance.
 */
package app.cache.proto;

import java.io.IOException;

public final class Range extends lite.protobuf.GeneratedMessageLite {
   private static final Range defaultInstance = new Range();
   /**
    * Presence bits: 1 start, 2 end. Getters return the stored value even when the bit is clear,
    * which is 0 on the default instance.
    */
   private int bitField;
   private long start;
   private long end;
   private int memoizedIsInitialized = -1;
   private int memoizedSerializedSize = -1;

   private Range() {
   }

   private Range(Range.Builder builder) {
      super(builder);
   }

   Range(Range.Builder builder, byte ignored) {
      this(builder);
   }

   public static Range.Builder newBuilder() {
      return new Range.Builder();
   }

   /**
    * Returns a builder holding whichever bounds prototype has set.
    */
   public static Range.Builder newBuilderFrom(Range prototype) {
      Range.Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static Range getDefaultInstance() {
      return defaultInstance;
   }

   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if((this.bitField & 1) == 1) {
         // Both bounds use the same long encoding writeUInt64, sized by computeUInt64Size in getSerializedSize(); change them together.
         output.writeUInt64(1, this.start);
      }

      if((this.bitField & 2) == 2) {
         output.writeUInt64(2, this.end);
      }

   }

   public final int getSerializedSize() {
      // -1 means not computed; 0 is a valid cached result when neither bound is set. Example:
      // start 5 and end 200 cost 2 and 3 bytes with their tags, so 5 is stored.
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         int size = 0;
         if((this.bitField & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.start);
         }

         int sizeWithEnd = size;
         if((this.bitField & 2) == 2) {
            sizeWithEnd = size + lite.protobuf.CodedOutputStream.computeUInt64Size(2, this.end);
         }

         this.memoizedSerializedSize = sizeWithEnd;
         return sizeWithEnd;
      }
   }

   public final boolean hasStart() {
      boolean present;
      if((this.bitField & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getStart() {
      return this.start;
   }

   public final boolean hasEnd() {
      boolean present;
      if((this.bitField & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getEnd() {
      return this.end;
   }

   /**
    * No bound is required: the first call records 1, so this returns true every time.
    */
   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         if(state == 1) {
            return true;
         } else {
            return false;
         }
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      // Runs after defaultInstance is constructed; both bounds stay 0 with no presence bits set.
      defaultInstance.start = 0L;
      defaultInstance.end = 0L;
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField;
      private long start;
      private long end;

      private Builder() {
      }

      /**
       * Tags 8 and 16 are fields 1 and 2 as varints; a later occurrence of a field overwrites the
       * earlier value, and tag 0 marks the end of input.
       */
      private Range.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField |= 1;
                  this.start = input.readUInt64();
                  break;
               case 16:
                  this.bitField |= 2;
                  this.end = input.readUInt64();
                  break;
               default:
                  // Unknown tags go to parseUnknownField; a false result stops parsing with fields read so far
                  // kept.
                  if(!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Snapshots this builder into a message and merges it into a fresh builder, so the two
       * builders change independently afterwards.
       */
      private Range.Builder cloneInternal() {
         Range.Builder copy = new Range.Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final lite.protobuf.MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      public final Object clone() {
         return this.cloneInternal();
      }

      public final Range.Builder setStart(long value) {
         this.bitField |= 1;
         this.start = value;
         return this;
      }

      /**
       * Only bounds present in other are copied; a bound set here but absent in other is kept.
       * Example: this has start 5, other has only end 9, giving start 5 and end 9.
       */
      public final Range.Builder mergeFrom(Range other) {
         if(other == Range.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasStart()) {
               this.setStart(other.getStart());
            }

            if(other.hasEnd()) {
               this.setEnd(other.getEnd());
            }

            return this;
         }
      }

      /**
       * isInitialized always returns true for Range, so the exception is not reached.
       */
      public final Range build() {
         Range result = this.buildPartialMessage();
         if(result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      public final Range.Builder setEnd(long value) {
         this.bitField |= 2;
         this.end = value;
         return this;
      }

      /**
       * Example: calling setEnd alone gives builder bits 2, so the result has bitField 2, start 0
       * and hasStart false.
       */
      public final Range buildPartialMessage() {
         Range result = new Range(this, (byte)0);
         int builderBits = this.bitField;
         byte bits;
         if((builderBits & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.start = this.start;
         int bitsWithEnd = bits;
         if((builderBits & 2) == 2) {
            bitsWithEnd = bits | 2;
         }

         result.end = this.end;
         result.bitField = bitsWithEnd;
         return result;
      }
   }
}
