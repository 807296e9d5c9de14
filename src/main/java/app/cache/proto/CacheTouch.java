/*
 * Carries a single optional signed 64-bit time value (field 1) as a protobuf lite message, with a
 * Builder that sets it, merges it from another message or parses it from a stream. Bit 1 of
 * bitField0 records whether time was set, and only then is it sized and written. toBuilder and
 * Builder.clone both go through mergeFromMessage, so only a time that is present carries over.
 */
package app.cache.proto;

import java.io.IOException;

public final class CacheTouch extends lite.protobuf.GeneratedMessageLite {
   private int bitField0;
   private long time;
   /**
    * -1 until the first isInitialized call, then 1.
    */
   private int initializedMemo = -1;
   private int serializedSizeMemo = -1;
   private static final CacheTouch defaultInstance;

   private CacheTouch(Builder builder) {
      super(builder);
   }

   private CacheTouch() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Builder toBuilder(CacheTouch message) {
      return newBuilder().mergeFromMessage(message);
   }

   public static CacheTouch getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Caches the size before writing.
      this.getSerializedSize();
      if((this.bitField0 & 1) == 1) {
         output.writeInt64(1, this.time);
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
            // One tag byte plus the int64 varint. For example, time = 1000 gives 1 + 2 = 3 bytes,
            // while any negative time gives 1 + 10 = 11.
            size = 0 + lite.protobuf.CodedOutputStream.computeInt64Size(1, this.time);
         }

         this.serializedSizeMemo = size;
         return size;
      }
   }

   /**
    * True only after setTime, a merge from a message that has time, or parsing tag 8. An explicit
    * 0 still counts as set.
    */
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
         // No field is required, so the first call records 1 and every call returns true.
         this.initializedMemo = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   CacheTouch(Builder builder, byte unused) {
      this(builder);
   }

   static {
      defaultInstance = new CacheTouch();
      // Bit 1 is clear here, so the default serializes to 0 bytes and hasTime is false.
      defaultInstance.time = 0L;
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0;
      private long time;

      private Builder() {
      }

      private Builder cloneBuilder() {
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      /**
       * Tag 8 reads time; tag 0, or an unknown tag that parseUnknownField does not accept, returns the builder as
       * parsed so far.
       */
      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if(tag != 0) {
               if(tag == 8) {
                  this.bitField0 |= 1;
                  // A repeated field 1 overwrites the earlier value.
                  this.time = input.readInt64();
                  continue;
               }

               if(this.parseUnknownField(input, registry, tag)) {
                  continue;
               }
            }

            return this;
         }
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      public final Builder setTime(long value) {
         this.bitField0 |= 1;
         this.time = value;
         return this;
      }

      public final Builder mergeFromMessage(CacheTouch other) {
         // The default instance has no time set, so it is skipped by identity.
         if(other == CacheTouch.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasTime()) {
               this.setTime(other.getTime());
            }

            return this;
         }
      }

      /**
       * Never throws, because isInitialized always returns true for this type.
       */
      public final CacheTouch buildChecked() {
         CacheTouch result = this.buildPartial();
         if(!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final CacheTouch buildPartial() {
         // time is copied even when unset, in which case it is 0. Bit 1 alone decides hasTime and
         // writeTo.
         CacheTouch result = new CacheTouch(this, (byte)0);
         int bits;
         if((this.bitField0 & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.time = this.time;
         result.bitField0 = bits;
         return result;
      }
   }
}
