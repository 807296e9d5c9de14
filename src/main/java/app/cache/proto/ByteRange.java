/*
 * Holds an optional pair of signed 64-bit values, start (field 1) and end (field 2), as a protobuf
 * lite message, together with a mutable Builder that produces instances. Presence is tracked in
 * bitField0, with bit 1 for start and bit 2 for end, on both the message and the builder, and only
 * fields whose bit is set are sized and written. Messages come from Builder.buildPartial or
 * buildChecked after setStart, mergeFromMessage or stream parsing, and toBuilder copies a message
 * back into a fresh builder. The serialized size is computed once and cached, which relies on a
 * built message never changing.
 */
package app.cache.proto;

import java.io.IOException;

public final class ByteRange extends lite.protobuf.GeneratedMessageLite {
   /**
    * A field whose bit is clear still reads as 0 from its getter.
    */
   private int bitField0;
   private long start;
   private long end;
   private int initializedMemo = -1;
   /**
    * -1 means not yet computed; otherwise it holds the byte count.
    */
   private int serializedSizeMemo = -1;
   private static final ByteRange defaultInstance;

   private ByteRange(Builder builder) {
      super(builder);
   }

   private ByteRange() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Builder toBuilder(ByteRange message) {
      return newBuilder().mergeFromMessage(message);
   }

   public static ByteRange getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size memo before any bytes are written.
      this.getSerializedSize();
      if((this.bitField0 & 1) == 1) {
         output.writeInt64(1, this.start);
      }

      if((this.bitField0 & 2) == 2) {
         output.writeInt64(2, this.end);
      }

   }

   @Override
   public final int getSerializedSize() {
      int memo = this.serializedSizeMemo;
      if(memo != -1) {
         return memo;
      } else {
         int size = 0;
         if((this.bitField0 & 1) == 1) {
            // Each int64 costs one tag byte plus a varint of 1 to 10 bytes, and negative values
            // always take 10. For example, start = 5 adds 2 bytes and start = -1 adds 11.
            size = 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.start);
         }

         if((this.bitField0 & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt64Size(2, this.end);
         }

         this.serializedSizeMemo = size;
         return size;
      }
   }

   public final boolean hasStart() {
      boolean present;
      if((this.bitField0 & 1) == 1) {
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
      if((this.bitField0 & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getEnd() {
      return this.end;
   }

   public final boolean isInitialized() {
      int memo = this.initializedMemo;
      if(memo != -1) {
         boolean initialized;
         if(memo == 1) {
            initialized = true;
         } else {
            initialized = false;
         }

         return initialized;
      } else {
         // No field is required, so there is nothing to test: 1 is stored and every call returns
         // true.
         this.initializedMemo = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   ByteRange(Builder builder, byte unused) {
      this(builder);
   }

   static {
      // The default instance has no presence bits set, so both hasX methods return false and it
      // serializes to 0 bytes.
      defaultInstance = new ByteRange();
      defaultInstance.start = 0L;
      defaultInstance.end = 0L;
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0;
      private long start;
      private long end;

      private Builder() {
      }

      private Builder cloneBuilder() {
         // buildPartial snapshots the fields, and the merge copies the present ones into a new
         // builder, so the clone and this builder change independently.
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      /**
       * Tag 0 ends input; tags 8 and 16 are fields 1 and 2 as varints; other tags go to parseUnknownField, and a
       * false result stops parsing.
       */
      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         // A repeated tag overwrites the earlier value, so the last occurrence wins.
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField0 |= 1;
                  this.start = input.readInt64();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.end = input.readInt64();
                  break;
               default:
                  if(!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
                  break;
            }
         }
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder setStart(long value) {
         this.bitField0 |= 1;
         this.start = value;
         return this;
      }

      public final Builder mergeFromMessage(ByteRange other) {
         // The default instance carries no bits, so skipping it by identity changes nothing.
         if(other == ByteRange.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasStart()) {
               this.setStart(other.getStart());
            }

            if(other.hasEnd()) {
               long end = other.getEnd();
               this.bitField0 |= 2;
               this.end = end;
            }

            return this;
         }
      }

      /**
       * isInitialized is true for every ByteRange, so this never throws and matches buildPartial.
       */
      public final ByteRange buildChecked() {
         ByteRange result = this.buildPartial();
         if(!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final ByteRange buildPartial() {
         // Values are copied even when their bit is clear, and only the rebuilt presence bits
         // decide what is reported and written. For example, after only setStart(7) the result has
         // bitField0 = 1, start = 7 and end = 0.
         ByteRange result = new ByteRange(this, (byte)0);
         int endBit = 0;
         int startBit;
         if((this.bitField0 & 1) == 1) {
            startBit = 1;
         } else {
            startBit = 0;
         }

         result.start = this.start;
         if((this.bitField0 & 2) == 2) {
            endBit = 2;
         }

         result.end = this.end;
         result.bitField0 = endBit | startBit;
         return result;
      }
   }
}
