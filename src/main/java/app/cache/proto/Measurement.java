/*
 * Holds a timestamp, a width and a height as a protobuf-lite message with three optional fields,
 * numbered 1 to 3 and encoded as signed varints. Presence bits 1, 2 and 4 in bitField0_ track
 * which fields were set. writeTo and getSerializedSize include only those fields, and
 * mergeMeasurement copies only those. The builder gathers values by merging another message or by
 * parsing encoded bytes, and assemble turns them into a new message whose size is cached after the
 * first computation.
 */
package app.cache.proto;

import java.io.IOException;

public final class Measurement extends lite.protobuf.GeneratedMessageLite {
   /**
    * Shared empty message. mergeMeasurement skips it by identity, and the static block gives it
    * zero values with no presence bits.
    */
   private static final Measurement defaultInstance = new Measurement();
   /**
    * Bits: 1 timestamp, 2 width, 4 height. For example, 5 means timestamp and height are set and
    * width is not.
    */
   private int bitField0_;
   private long timestamp;
   private int width;
   private int height;
   /**
    * -1 means the size has not been computed yet; any other value is the cached result of getSerializedSize().
    */
   private int memoizedSerializedSize;

   private Measurement() {
      this.memoizedSerializedSize = -1;
   }

   private Measurement(Measurement.Builder builder) {
      super(builder);
      this.memoizedSerializedSize = -1;
   }

   Measurement(Measurement.Builder builder, byte marker) {
      this(builder);
   }

   public static Measurement.Builder builderFrom(Measurement prototype) {
      Measurement.Builder builder = new Measurement.Builder();
      builder.mergeMeasurement(prototype);
      return builder;
   }

   public static Measurement getDefaultInstance() {
      return defaultInstance;
   }

   public static Measurement.Builder newBuilder() {
      return new Measurement.Builder();
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the return value is not used.
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         // writeInt64 and readInt64 are the signed 64-bit varint pair for field 1, and
         // getSerializedSize must use the matching computeInt64Size.
         output.writeInt64(1, this.timestamp);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeInt32(2, this.width);
      }

      if ((this.bitField0_ & 4) == 4) {
         output.writeInt32(3, this.height);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // Example: timestamp 1, width 640 and height 480 give 2 + 3 + 3 = 8 bytes, each a one-byte
      // tag plus a varint of 1, 2 and 2 bytes. The 8 is cached and returned by later calls.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.timestamp);
         }

         if ((this.bitField0_ & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(2, this.width);
         }

         if ((this.bitField0_ & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeInt32Size(3, this.height);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasTimestamp() {
      return (this.bitField0_ & 1) == 1;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasWidth() {
      return (this.bitField0_ & 2) == 2;
   }

   public final int getWidth() {
      return this.width;
   }

   public final boolean hasHeight() {
      return (this.bitField0_ & 4) == 4;
   }

   public final int getHeight() {
      return this.height;
   }

   static {
      defaultInstance.timestamp = 0L;
      defaultInstance.width = 0;
      defaultInstance.height = 0;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0_;
      private long timestamp;
      private int width;
      private int height;

      private Builder() {
      }

      private Measurement.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         while(true) {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint). readTag returns 0
            // at end of input, which ends the loop; a repeated tag overwrites the earlier value.
            int tag = input.readTag();
            if (tag == 0) {
               break;
            }

            if (tag != 8) {
               if (tag == 16) {
                  this.bitField0_ |= 2;
                  this.width = input.readInt32();
               } else if (tag == 24) {
                  this.bitField0_ |= 4;
                  this.height = input.readInt32();
               } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
            } else {
               this.bitField0_ |= 1;
               this.timestamp = input.readInt64();
            }
         }

         return this;
      }

      static Measurement.Builder access$3000() {
         return new Measurement.Builder();
      }

      /**
       * Clones by assembling a snapshot and merging it into a fresh builder, so values and
       * presence bits both carry over.
       */
      private Measurement.Builder copy() {
         Measurement.Builder result = new Measurement.Builder();
         result.mergeMeasurement(this.assemble());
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

      public final Measurement.Builder mergeMeasurement(Measurement other) {
         // Identity check only. Another instance with no fields set still changes nothing, because
         // every has*() check below is false.
         if (other == Measurement.getDefaultInstance()) {
            return this;
         } else {
            // Only fields set in other are copied, each with its presence bit, so this builder
            // keeps its earlier values for fields that other lacks.
            if (other.hasTimestamp()) {
               long value = other.getTimestamp();
               this.bitField0_ |= 1;
               this.timestamp = value;
            }

            if (other.hasWidth()) {
               int value = other.getWidth();
               this.bitField0_ |= 2;
               this.width = value;
            }

            if (other.hasHeight()) {
               int value = other.getHeight();
               this.bitField0_ |= 4;
               this.height = value;
            }

            return this;
         }
      }

      /**
       * Values are copied even when unset; only the presence bits decide what has(), writeTo() and getSerializedSize()
       * see.
       */
      public final Measurement assemble() {
         int to_bitField0_ = 0;
         Measurement result = new Measurement(this, (byte)0);
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
         }

         result.timestamp = this.timestamp;
         if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
         }

         result.width = this.width;
         if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
         }

         result.height = this.height;
         result.bitField0_ = to_bitField0_;
         return result;
      }
   }
}
