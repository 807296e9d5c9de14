/*
 * Holds one optional unsigned 64-bit value, field number 1, as a protobuf-lite message, with a
 * builder that fills it from a setter, from another message or from encoded bytes. A presence bit
 * in bitField0_ records whether the value was set. writeTo and getSerializedSize emit the field
 * only when that bit is on, so an unset value and a set zero differ on the wire. Builder.assemble
 * copies the builder's bit and value into a new instance, whose serialized size is computed once
 * and then cached.
 */
package app.cache.proto;

import java.io.IOException;

public final class Heartbeat2 extends lite.protobuf.GeneratedMessageLite {
   /**
    * Shared empty message. mergeHeartbeat compares against it by identity to skip work, and the
    * static block gives it a zero value with no presence bit.
    */
   private static final Heartbeat2 defaultInstance = new Heartbeat2();
   /**
    * Bit 1 marks sentAt as present. It starts at zero, so a message from the private constructor
    * reports hasSentAt() false.
    */
   private int bitField0_;
   private long sentAt;
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;

   private Heartbeat2() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private Heartbeat2(Heartbeat2.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   /**
    * Used by Builder.assemble; the byte argument only selects this overload and is never read.
    */
   Heartbeat2(Heartbeat2.Builder builder, byte marker) {
      this(builder);
   }

   public static Heartbeat2.Builder builderFrom(Heartbeat2 prototype) {
      Heartbeat2.Builder builder = new Heartbeat2.Builder();
      builder.mergeHeartbeat(prototype);
      return builder;
   }

   public static Heartbeat2 getDefaultInstance() {
      return defaultInstance;
   }

   public static Heartbeat2.Builder newBuilder() {
      return new Heartbeat2.Builder();
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size cache before any bytes are written; the return value is not used here.
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         // writeUInt64 and computeUInt64Size pair up as the writer and size function for this long field, matching the readUInt64()
         // read of tag 8.
         output.writeUInt64(1, this.sentAt);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // -1 marks an uncached size. Example: with sentAt set to 300 the sum is 1 tag byte plus a
      // 2-byte varint, so 3 is stored and returned by later calls; with nothing set the cached
      // size is 0.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.sentAt);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasSentAt() {
      return (this.bitField0_ & 1) == 1;
   }

   public final long getSentAt() {
      return this.sentAt;
   }

   /**
    * With no required fields this check always passes; the first call stores 1 so later calls read
    * the cache.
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

   static {
      defaultInstance.sentAt = 0L;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0_;
      private long sentAt;

      private Builder() {
      }

      private Heartbeat2.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         while(true) {
            // readTag returns 0 at end of input. Tag 8 is field 1 with wire type 0 (1 << 3 | 0),
            // the varint form used for sentAt.
            int tag = input.readTag();
            if (tag == 0) {
               break;
            }

            if (tag != 8) {
               // Unknown tags go to parseUnknownField; a false result ends the parse with the fields read so far.
               if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
            } else {
               // A repeated tag 8 overwrites the earlier value, so the last one read wins.
               this.bitField0_ |= 1;
               this.sentAt = input.readUInt64();
            }
         }

         return this;
      }

      static Heartbeat2.Builder access$3000() {
         return new Heartbeat2.Builder();
      }

      /**
       * Clones by building a snapshot and merging it into a fresh builder, so the copy gets both
       * the value and its presence bit.
       */
      private Heartbeat2.Builder copy() {
         Heartbeat2.Builder result = new Heartbeat2.Builder();
         result.mergeHeartbeat(this.assemble());
         return result;
      }

      @Override
      public final lite.protobuf.MessageLite buildPartial() {
         return this.assemble();
      }

      @Override
      public final Object clone() {
         return this.copy();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         return this.mergeFromStream(input, extensionRegistry);
      }

      public final Heartbeat2.Builder mergeHeartbeat(Heartbeat2 other) {
         // Identity check only. A different instance with no field set takes the else branch and
         // still changes nothing, because hasSentAt() is false.
         if (other == Heartbeat2.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasSentAt()) {
               this.setSentAt(other.getSentAt());
            }

            return this;
         }
      }

      public final Heartbeat2.Builder setSentAt(long value) {
         this.bitField0_ |= 1;
         this.sentAt = value;
         return this;
      }

      /**
       * Throws the exception built by newUninitializedMessageException when the check fails; with this message's rule it always
       * returns the result.
       */
      public final Heartbeat2 buildChecked() {
         Heartbeat2 result = this.assemble();
         if (!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Creates a new message on each call and leaves the builder's state alone, so the builder
       * can be assembled again or changed later without touching earlier results.
       */
      public final Heartbeat2 assemble() {
         int to_bitField0_ = 0;
         Heartbeat2 result = new Heartbeat2(this, (byte)0);
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
         }

         // The value is copied whether or not bit 1 is set; only the presence bit decides whether
         // it is serialized.
         result.sentAt = this.sentAt;
         result.bitField0_ = to_bitField0_;
         return result;
      }
   }
}
