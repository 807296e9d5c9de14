/*
 * Holds three optional unsigned values, time (field 1), count (field 2) and size (field 3), as a
 * protobuf lite message with a Builder. bitField0 records which of them were set, using bits 1, 2
 * and 4 on both the message and the builder, and writeTo and getSerializedSize emit only the
 * fields that are set. Values enter the Builder only through stream parsing or mergeFromMessage.
 * buildPartial then copies them into a new message, whose size is memoized on first use.
 */
package app.cache.proto;

import java.io.IOException;

public final class CacheEntry2 extends lite.protobuf.GeneratedMessageLite {
   /**
    * Bit 1 is time, bit 2 is count and bit 4 is size. Getters return 0 for a field whose bit is
    * clear.
    */
   private int bitField0;
   private long time;
   private int count;
   private long size;
   private int serializedSizeMemo = -1;
   private static final CacheEntry2 defaultInstance;

   private CacheEntry2(Builder builder) {
      super(builder);
   }

   private CacheEntry2() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static CacheEntry2 getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Computes and stores the size memo ahead of writing.
      this.getSerializedSize();
      if((this.bitField0 & 1) == 1) {
         output.writeUInt64(1, this.time);
      }

      if((this.bitField0 & 2) == 2) {
         // uint32 treats the int's bits as unsigned, so count = -1 is written as 4294967295 in a
         // 5-byte varint.
         output.writeUInt32(2, this.count);
      }

      if((this.bitField0 & 4) == 4) {
         output.writeUInt64(3, this.size);
      }

   }

   @Override
   public final int getSerializedSize() {
      int memo = this.serializedSizeMemo;
      if(memo != -1) {
         return memo;
      } else {
         int total = 0;
         if((this.bitField0 & 1) == 1) {
            // For example, time = 300 takes a 2-byte varint plus 1 tag byte, giving 3. Adding
            // count = 1 adds 2 more, and with size unset the total is 5.
            total = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.time);
         }

         if((this.bitField0 & 2) == 2) {
            total += lite.protobuf.CodedOutputStream.computeUInt32Size(2, this.count);
         }

         if((this.bitField0 & 4) == 4) {
            total += lite.protobuf.CodedOutputStream.computeUInt64Size(3, this.size);
         }

         this.serializedSizeMemo = total;
         return total;
      }
   }

   public final boolean hasTime() {
      boolean present;
      if((this.bitField0 & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getTime() {
      return this.time;
   }

   public final boolean hasCount() {
      boolean present;
      if((this.bitField0 & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean hasSize() {
      boolean present;
      if((this.bitField0 & 4) == 4) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getSize() {
      return this.size;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   CacheEntry2(Builder builder, byte unused) {
      this(builder);
   }

   static {
      // The default instance has no presence bits, so every hasX returns false and its size is 0.
      defaultInstance = new CacheEntry2();
      defaultInstance.time = 0L;
      defaultInstance.count = 0;
      defaultInstance.size = 0L;
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0;
      private long time;
      private int count;
      private long size;

      private Builder() {
      }

      private Builder cloneBuilder() {
         // This takes a snapshot through buildPartial and merges it into a new builder, giving an
         // independent copy.
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      /**
       * Tags 8, 16 and 24 are fields 1 to 3 as varints; 0 or a false result from parseUnknownField ends parsing.
       */
      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         // A repeated tag overwrites the earlier value. A parsed 0 still sets its presence bit.
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField0 |= 1;
                  this.time = input.readUInt64();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  // readUInt32 returns the raw 32 bits, so values above 2147483647 arrive as
                  // negative ints. Likewise, uint64 values above Long.MAX_VALUE arrive as negative
                  // longs.
                  this.count = input.readUInt32();
                  break;
               case 24:
                  this.bitField0 |= 4;
                  this.size = input.readUInt64();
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

      public final Builder mergeFromMessage(CacheEntry2 other) {
         // The default instance carries no presence bits, so merging it can return early.
         if(other == CacheEntry2.getDefaultInstance()) {
            return this;
         } else {
            // Only present fields are copied. Merging a message that has just count set leaves
            // time and size untouched.
            if(other.hasTime()) {
               long time = other.getTime();
               this.bitField0 |= 1;
               this.time = time;
            }

            if(other.hasCount()) {
               int count = other.getCount();
               this.bitField0 |= 2;
               this.count = count;
            }

            if(other.hasSize()) {
               long size = other.getSize();
               this.bitField0 |= 4;
               this.size = size;
            }

            return this;
         }
      }

      public final CacheEntry2 buildPartial() {
         // Time and count bits gather in bits, size in sizeBit, and the two are ORed at the end.
         // For example, builder bits 5 (time and size) give result bitField0 = 4 | 1 = 5.
         CacheEntry2 result = new CacheEntry2(this, (byte)0);
         int sizeBit = 0;
         int bits;
         if((this.bitField0 & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.time = this.time;
         if((this.bitField0 & 2) == 2) {
            bits |= 2;
         }

         result.count = this.count;
         if((this.bitField0 & 4) == 4) {
            sizeBit = 4;
         }

         result.size = this.size;
         result.bitField0 = sizeBit | bits;
         return result;
      }
   }
}
