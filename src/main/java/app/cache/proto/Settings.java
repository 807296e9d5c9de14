/*
 * Holds a message of six optional scalar settings (one unsigned long, one signed int, three
 * unsigned ints and a boolean), plus a Builder that fills them from a stream or from another
 * instance and copies them into an immutable result. One bitField bit per field, 1 through 32 in
 * field-number order, records presence and drives writing, sizing and the has-methods. The
 * serialized size is computed on first request and memoized.
 */
package app.cache.proto;

import java.io.IOException;

public final class Settings extends lite.protobuf.GeneratedMessageLite {
   private static final Settings defaultInstance = new Settings();
   /**
    * Presence bits: 1 lastUpdated, 2 retryCount, 4 pageSize, 8 offset, 16 enabled, 32 limit.
    */
   private int bitField;
   private long lastUpdated;
   private int retryCount;
   private int pageSize;
   private int offset;
   private boolean enabled;
   private int limit;
   /**
    * -1 until getSerializedSize first runs; afterwards it holds the total, including 0 when no
    * field is set.
    */
   private int memoizedSerializedSize = -1;

   private Settings() {
   }

   private Settings(Settings.Builder builder) {
      super(builder);
   }

   Settings(Settings.Builder builder, byte ignored) {
      this(builder);
   }

   public static Settings.Builder newBuilder() {
      return new Settings.Builder();
   }

   public static Settings getDefaultInstance() {
      return defaultInstance;
   }

   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Fills the size cache first; the value itself is discarded.
      this.getSerializedSize();
      if((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.lastUpdated);
      }

      if((this.bitField & 2) == 2) {
         // retryCount uses write call writeInt32 and sizing helper computeInt32Size, both distinct from the writeUInt32/computeUInt32Size pair used
         // by pageSize, offset and limit; keep each pair in step.
         output.writeInt32(2, this.retryCount);
      }

      if((this.bitField & 4) == 4) {
         output.writeUInt32(3, this.pageSize);
      }

      if((this.bitField & 8) == 8) {
         output.writeUInt32(4, this.offset);
      }

      // enabled is written whenever bit 16 is set, even when false, so an explicit false is
      // preserved on the wire.
      if((this.bitField & 16) == 16) {
         output.writeBool(5, this.enabled);
      }

      if((this.bitField & 32) == 32) {
         output.writeUInt32(6, this.limit);
      }

   }

   public final int getSerializedSize() {
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         // Example: with lastUpdated 1 and enabled true set and the rest unset, computeUInt64Size
         // gives 2 and computeBoolSize gives 2, so 4 is cached.
         int size = 0;
         if((this.bitField & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.lastUpdated);
         }

         int sizeWithRetryCount = size;
         if((this.bitField & 2) == 2) {
            sizeWithRetryCount = size + lite.protobuf.CodedOutputStream.computeInt32Size(2, this.retryCount);
         }

         int sizeWithPageSize = sizeWithRetryCount;
         if((this.bitField & 4) == 4) {
            sizeWithPageSize = sizeWithRetryCount + lite.protobuf.CodedOutputStream.computeUInt32Size(3, this.pageSize);
         }

         int sizeWithOffset = sizeWithPageSize;
         if((this.bitField & 8) == 8) {
            sizeWithOffset = sizeWithPageSize + lite.protobuf.CodedOutputStream.computeUInt32Size(4, this.offset);
         }

         int sizeWithEnabled = sizeWithOffset;
         if((this.bitField & 16) == 16) {
            sizeWithEnabled = sizeWithOffset + lite.protobuf.CodedOutputStream.computeBoolSize(5, this.enabled);
         }

         int sizeWithLimit = sizeWithEnabled;
         if((this.bitField & 32) == 32) {
            sizeWithLimit = sizeWithEnabled + lite.protobuf.CodedOutputStream.computeUInt32Size(6, this.limit);
         }

         this.memoizedSerializedSize = sizeWithLimit;
         return sizeWithLimit;
      }
   }

   public final boolean hasLastUpdated() {
      boolean present;
      if((this.bitField & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getLastUpdated() {
      return this.lastUpdated;
   }

   public final boolean hasRetryCount() {
      boolean present;
      if((this.bitField & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final boolean hasPageSize() {
      boolean present;
      if((this.bitField & 4) == 4) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final boolean hasOffset() {
      boolean present;
      if((this.bitField & 8) == 8) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final int getOffset() {
      return this.offset;
   }

   /**
    * As with the other has-methods, only the presence bit separates an unset enabled from one
    * explicitly set to false.
    */
   public final boolean hasEnabled() {
      boolean present;
      if((this.bitField & 16) == 16) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final boolean hasLimit() {
      boolean present;
      if((this.bitField & 32) == 32) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public final int getLimit() {
      return this.limit;
   }

   static {
      // Runs after defaultInstance is constructed; all values are zero or false and no presence
      // bit is set.
      defaultInstance.lastUpdated = 0L;
      defaultInstance.retryCount = 0;
      defaultInstance.pageSize = 0;
      defaultInstance.offset = 0;
      defaultInstance.enabled = false;
      defaultInstance.limit = 0;
   }

   /**
    * Mutable holder with the same six fields and presence bits; every field is a primitive, so
    * copies and merges share no mutable state.
    */
   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField;
      private long lastUpdated;
      private int retryCount;
      private int pageSize;
      private int offset;
      private boolean enabled;
      private int limit;

      private Builder() {
      }

      /**
       * Each tag is the field number times 8 with varint wire type 0, so 8, 16, 24, 32, 40 and 48
       * map to fields 1 through 6. A field seen twice keeps its last value, and tag 0 ends the
       * read.
       */
      private Settings.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField |= 1;
                  this.lastUpdated = input.readUInt64();
                  break;
               case 16:
                  this.bitField |= 2;
                  // retryCount is decoded with readInt32, matching the distinct encoding used when writing
                  // field 2.
                  this.retryCount = input.readInt32();
                  break;
               case 24:
                  this.bitField |= 4;
                  this.pageSize = input.readUInt32();
                  break;
               case 32:
                  this.bitField |= 8;
                  this.offset = input.readUInt32();
                  break;
               case 40:
                  this.bitField |= 16;
                  this.enabled = input.readBool();
                  break;
               case 48:
                  this.bitField |= 32;
                  this.limit = input.readUInt32();
                  break;
               default:
                  // Unknown fields go to parseUnknownField; false ends parsing early and keeps what was read so
                  // far.
                  if(!this.parseUnknownField(input, registry, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Snapshots this builder into a message and merges it into a fresh builder with identical
       * values and bits.
       */
      private Settings.Builder cloneInternal() {
         Settings.Builder copy = new Settings.Builder();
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

      /**
       * Each field present in other overwrites this builder's value and sets its bit, while absent
       * fields are left untouched. The default instance is skipped by identity since it has no
       * bits set. Example: other holding only pageSize 50 changes pageSize alone.
       */
      public final Settings.Builder mergeFrom(Settings other) {
         if(other == Settings.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasLastUpdated()) {
               long otherLastUpdated = other.getLastUpdated();
               this.bitField |= 1;
               this.lastUpdated = otherLastUpdated;
            }

            if(other.hasRetryCount()) {
               int otherRetryCount = other.getRetryCount();
               this.bitField |= 2;
               this.retryCount = otherRetryCount;
            }

            if(other.hasPageSize()) {
               int otherPageSize = other.getPageSize();
               this.bitField |= 4;
               this.pageSize = otherPageSize;
            }

            if(other.hasOffset()) {
               int otherOffset = other.getOffset();
               this.bitField |= 8;
               this.offset = otherOffset;
            }

            if(other.hasEnabled()) {
               boolean otherEnabled = other.getEnabled();
               this.bitField |= 16;
               this.enabled = otherEnabled;
            }

            if(other.hasLimit()) {
               int otherLimit = other.getLimit();
               this.bitField |= 32;
               this.limit = otherLimit;
            }

            return this;
         }
      }

      /**
       * Example: builder bits 0b110000 (enabled and limit) produce result bitField 48; the other
       * four values are copied too, but their has-methods on the result return false.
       */
      public final Settings buildPartialMessage() {
         Settings result = new Settings(this, (byte)0);
         int builderBits = this.bitField;
         byte bits;
         if((builderBits & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.lastUpdated = this.lastUpdated;
         int bitsWithRetryCount = bits;
         if((builderBits & 2) == 2) {
            bitsWithRetryCount = bits | 2;
         }

         result.retryCount = this.retryCount;
         int bitsWithPageSize = bitsWithRetryCount;
         if((builderBits & 4) == 4) {
            bitsWithPageSize = bitsWithRetryCount | 4;
         }

         result.pageSize = this.pageSize;
         int bitsWithOffset = bitsWithPageSize;
         if((builderBits & 8) == 8) {
            bitsWithOffset = bitsWithPageSize | 8;
         }

         result.offset = this.offset;
         int bitsWithEnabled = bitsWithOffset;
         if((builderBits & 16) == 16) {
            bitsWithEnabled = bitsWithOffset | 16;
         }

         result.enabled = this.enabled;
         int bitsWithLimit = bitsWithEnabled;
         if((builderBits & 32) == 32) {
            bitsWithLimit = bitsWithEnabled | 32;
         }

         result.limit = this.limit;
         // Presence bits are assigned last, once every value has been copied.
         result.bitField = bitsWithLimit;
         return result;
      }
   }
}
