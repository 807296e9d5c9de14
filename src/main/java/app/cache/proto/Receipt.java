/*
 * Receipt is an immutable protobuf-lite message with three optional fields: a 64-bit timestamp, an
 * int status and a byte payload. Its Builder gathers values from setters, from another Receipt or
 * from a CodedInputStream, and buildPartialMessage copies them into a new Receipt. The presence
 * mask `bits` is kept in step in both classes, and writeTo, getSerializedSize and the has* methods
 * all read it. The serialized size is computed once and cached, which works because a built
 * Receipt's fields are never changed afterwards.
 */
package app.cache.proto;

import java.io.IOException;

public final class Receipt extends lite.protobuf.GeneratedMessageLite {
   private static final Receipt DEFAULT_INSTANCE = new Receipt();
   /**
    * Presence mask: bit 1 is timestamp, bit 2 is status and bit 4 is payload. A field whose bit is
    * clear is left out of the output and reports false from its has* method, even if it holds a
    * value.
    */
   private int bits;
   private lite.protobuf.ByteString payload;
   /**
    * Both memo fields use -1 for "not yet computed". The constructors set that value, and the
    * first call to isInitialized or getSerializedSize replaces it.
    */
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;
   private int status;
   private long timestamp;

   static {
      // The default instance keeps bits at 0, so every has* returns false. These assignments only
      // give its getters zero or empty values, so getPayload never returns null.
      DEFAULT_INSTANCE.timestamp = 0L;
      DEFAULT_INSTANCE.status = 0;
      DEFAULT_INSTANCE.payload = lite.protobuf.ByteString.EMPTY;
   }

   private Receipt() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private Receipt(Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static Builder newBuilder(Receipt prototype) {
      Builder builder = new Builder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Receipt getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Only fields whose presence bit is set are written, in field-number order 1, 2, 3. The leading
    * getSerializedSize call fills the size cache before any bytes go out.
    */
   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if((this.bits & 1) == 1) {
         output.writeUInt64(1, this.timestamp);
      }

      if((this.bits & 2) == 2) {
         output.writeInt32(2, this.status);
      }

      if((this.bits & 4) == 4) {
         output.writeBytes(3, this.payload);
      }
   }

   @Override
   public final int getSerializedSize() {
      // Example: timestamp 5 and a 3-byte payload set. The timestamp costs 1 tag byte plus a
      // 1-byte varint, so 2. The payload costs 1 tag byte, 1 length byte and 3 data bytes, so 5.
      // The total cached is 7.
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         int total = 0;
         if((this.bits & 1) == 1) {
            total = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestamp);
         }

         if((this.bits & 2) == 2) {
            total += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.status);
         }

         if((this.bits & 4) == 4) {
            total += lite.protobuf.CodedOutputStream.computeBytesSize(3, this.payload);
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public final boolean hasTimestamp() {
      boolean result;
      if((this.bits & 1) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasStatus() {
      boolean result;
      if((this.bits & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final int getStatus() {
      return this.status;
   }

   public final boolean hasPayload() {
      boolean result;
      if((this.bits & 4) == 4) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final lite.protobuf.ByteString getPayload() {
      return this.payload;
   }

   /**
    * No field is required, so the first call stores 1 and returns true. Every later call returns
    * true from the cache.
    */
   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         return state == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bits;
      private lite.protobuf.ByteString payload;
      private int status;
      private long timestamp;

      /**
       * The payload starts as the empty ByteString rather than null, so a Receipt built without
       * setPayload still has a non-null getPayload.
       */
      private Builder() {
         this.payload = lite.protobuf.ByteString.EMPTY;
      }

      /**
       * The copy goes through a built message, so both the values and the presence bits carry
       * over. After that the two builders change independently.
       */
      private Builder cloneBuilder() {
         Builder copy = new Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      /**
       * Tag 0 ends reading. Tag 8 is field 1 and tag 16 is field 2, both as varints; tag 26 is
       * field 3, length-delimited (3 << 3 | 2). A repeated field overwrites the earlier value. Any
       * other tag goes to parseUnknownField, and a false result ends reading while keeping what was read.
       */
      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            switch(tag) {
            case 8:
               this.bits |= 1;
               this.timestamp = input.readUInt64();
               break;
            case 16:
               this.bits |= 2;
               this.status = input.readInt32();
               break;
            case 26:
               this.bits |= 4;
               this.payload = input.readBytes();
               break;
            default:
               if(this.parseUnknownField(input, registry, tag)) {
                  break;
               }

               return this;
            }
         }
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder setTimestamp(long value) {
         this.bits |= 1;
         this.timestamp = value;
         return this;
      }

      public final Builder setStatus(int value) {
         this.bits |= 2;
         this.status = value;
         return this;
      }

      public final Builder setPayload(lite.protobuf.ByteString value) {
         // `throw null` raises a NullPointerException, so a null payload is rejected before the
         // presence bit is touched.
         if(value == null) {
            throw null;
         } else {
            this.bits |= 4;
            this.payload = value;
            return this;
         }
      }

      /**
       * Merging the shared default instance is a no-op. Otherwise only fields present in `other`
       * overwrite this builder, and fields it lacks keep their current values and bits.
       */
      public final Builder mergeFrom(Receipt other) {
         if(other == Receipt.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasTimestamp()) {
               this.setTimestamp(other.getTimestamp());
            }

            if(other.hasStatus()) {
               this.setStatus(other.getStatus());
            }

            if(other.hasPayload()) {
               this.setPayload(other.getPayload());
            }

            return this;
         }
      }

      /**
       * isInitialized on a fresh Receipt returns true, so this returns the same message
       * buildPartialMessage would.
       */
      public final Receipt build() {
         Receipt result = this.buildPartialMessage();
         if(!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * All three values are copied whether or not their bit is set, so an absent field carries
       * the builder's value, normally its zero or empty default. Later setter calls on the builder
       * do not reach a Receipt already built.
       */
      public final Receipt buildPartialMessage() {
         Receipt result = new Receipt(this);
         int fromBits = this.bits;
         int setBits = 0;
         if((fromBits & 1) == 1) {
            setBits = 1;
         }

         result.timestamp = this.timestamp;
         if((fromBits & 2) == 2) {
            setBits |= 2;
         }

         result.status = this.status;
         if((fromBits & 4) == 4) {
            setBits |= 4;
         }

         result.payload = this.payload;
         result.bits = setBits;
         return result;
      }
   }
}
