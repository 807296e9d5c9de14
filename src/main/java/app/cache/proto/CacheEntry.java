/*
 * Stores three optional uint64 values and one optional byte string as an immutable protobuf-lite
 * message that is assembled through its nested Builder. The setters, mergeFrom or parsePartialFrom
 * fill the builder's fields and record each one in bitField. buildPartial then copies those values
 * and bits into a new CacheEntry. writeTo and getSerializedSize emit only the fields whose bit is
 * set, in field-number order. The size is computed once and cached, which holds because a built
 * message's fields are assigned only in buildPartial and the static block. mergeFrom returns at
 * once when given the shared DEFAULT_INSTANCE, which is the empty message.
 */
package app.cache.proto;

import lite.protobuf.ByteString;
import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class CacheEntry extends GeneratedMessageLite {
   private static final CacheEntry DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 is startTime, 2 is digest, 4 is endTime and 8 is offset. Getters return the
    * stored value whatever the bit says, so has* is the only way to tell an explicit zero from an
    * absent field.
    */
   private int bitField;
   private long startTime;
   private ByteString digest;
   private long endTime;
   private long offset;
   /**
    * -1 means not yet computed. isInitialized stores 1 on its first call because no field is
    * required here.
    */
   private int memoizedIsInitialized;
   /**
    * -1 means not yet computed. getSerializedSize fills it on first use and returns the cached
    * value afterwards.
    */
   private int memoizedSerializedSize;

   private CacheEntry(CacheEntry.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private CacheEntry() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   /**
    * buildPartial uses this package-private overload. The byte argument only selects it, and the
    * private constructor starts both memo fields at -1.
    */
   CacheEntry(CacheEntry.Builder builder, byte ignored) {
      this(builder);
   }

   /**
    * Only fields whose presence bit is set in prototype are copied, so the rest keep the builder
    * defaults: numbers 0 and digest ByteString.EMPTY.
    */
   public static CacheEntry.Builder toBuilder(CacheEntry prototype) {
      CacheEntry.Builder builder = new CacheEntry.Builder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static CacheEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static CacheEntry.Builder newBuilder() {
      return new CacheEntry.Builder();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Calling getSerializedSize() first fills memoizedSerializedSize before any field is written.
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.startTime);
      }

      if ((this.bitField & 2) == 2) {
         output.writeBytes(2, this.digest);
      }

      if ((this.bitField & 4) == 4) {
         output.writeUInt64(3, this.endTime);
      }

      if ((this.bitField & 8) == 8) {
         output.writeUInt64(4, this.offset);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         // Example: startTime 300 and a 32-byte digest set, the rest absent. That gives 1 tag + 2
         // varint bytes = 3, plus 1 tag + 1 length + 32 = 34, for 37 in total, which is cached for
         // later calls.
         size = 0;
         if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.startTime);
         }

         int total = size;
         if ((this.bitField & 2) == 2) {
            total = size + CodedOutputStream.computeBytesSize(2, this.digest);
         }

         size = total;
         if ((this.bitField & 4) == 4) {
            size = total + CodedOutputStream.computeUInt64Size(3, this.endTime);
         }

         total = size;
         if ((this.bitField & 8) == 8) {
            total = size + CodedOutputStream.computeUInt64Size(4, this.offset);
         }

         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public final boolean hasStartTime() {
      return (this.bitField & 1) == 1;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final boolean hasDigest() {
      return (this.bitField & 2) == 2;
   }

   public final ByteString getDigest() {
      return this.digest;
   }

   public final boolean hasEndTime() {
      return (this.bitField & 4) == 4;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final boolean hasOffset() {
      return (this.bitField & 8) == 8;
   }

   public final long getOffset() {
      return this.offset;
   }

   /**
    * No field is checked, so the first call records 1 and every call returns true.
    */
   public final boolean isInitialized() {
      int initialized = this.memoizedIsInitialized;
      if (initialized != -1) {
         boolean result;
         if (initialized == 1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      // The default instance has bitField 0, so every has* method returns false. Its values are
      // zero, and digest is ByteString.EMPTY.
      CacheEntry instance = new CacheEntry();
      DEFAULT_INSTANCE = instance;
      instance.startTime = 0L;
      DEFAULT_INSTANCE.digest = ByteString.EMPTY;
      DEFAULT_INSTANCE.endTime = 0L;
      DEFAULT_INSTANCE.offset = 0L;
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long startTime;
      private ByteString digest;
      private long endTime;
      private long offset;

      /**
       * digest starts as ByteString.EMPTY, so a message built without setDigest returns EMPTY from
       * getDigest rather than null.
       */
      private Builder() {
         this.digest = ByteString.EMPTY;
      }

      /**
       * Each tag is the field number shifted left by 3, OR-ed with the wire type. 8 is field 1 as
       * a varint, 18 is field 2 length-delimited (2<<3|2), 24 is field 3 and 32 is field 4
       * (4<<3|0). Tag 0 ends the loop, and other tags go to parseUnknownField, where false also ends it. A
       * repeated tag overwrites the earlier value, so the last one wins.
       */
      private CacheEntry.Builder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if (tag == 0) {
               return this;
            }

            if (tag != 8) {
               if (tag != 18) {
                  if (tag != 24) {
                     if (tag != 32) {
                        if (!this.parseUnknownField(input, registry, tag)) {
                           return this;
                        }
                     } else {
                        this.bitField |= 8;
                        this.offset = input.readUInt64();
                     }
                  } else {
                     this.bitField |= 4;
                     this.endTime = input.readUInt64();
                  }
               } else {
                  this.bitField |= 2;
                  this.digest = input.readBytes();
               }
            } else {
               this.bitField |= 1;
               this.startTime = input.readUInt64();
            }
         }
      }

      /**
       * Round-trips through buildPartial, so the copy gets the same values and presence bits.
       * Every field is a primitive or an immutable ByteString, so nothing mutable is shared.
       */
      private CacheEntry.Builder cloneBuilder() {
         CacheEntry.Builder copy = new CacheEntry.Builder();
         copy.mergeFrom(this.buildPartial());
         return copy;
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         return this.parsePartialFrom(input, registry);
      }

      public final CacheEntry.Builder setStartTime(long value) {
         this.bitField |= 1;
         this.startTime = value;
         return this;
      }

      /**
       * Fields set in other overwrite this builder's values, and fields absent from other leave
       * this builder's untouched. The endTime and offset branches do inline what a setter would
       * do.
       */
      public final CacheEntry.Builder mergeFrom(CacheEntry other) {
         if (other == CacheEntry.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasStartTime()) {
               this.setStartTime(other.getStartTime());
            }

            if (other.hasDigest()) {
               this.setDigest(other.getDigest());
            }

            if (other.hasEndTime()) {
               long endTime = other.getEndTime();
               this.bitField |= 4;
               this.endTime = endTime;
            }

            if (other.hasOffset()) {
               long offset = other.getOffset();
               this.bitField |= 8;
               this.offset = offset;
            }

            return this;
         }
      }

      public final CacheEntry.Builder setDigest(ByteString value) {
         if (value != null) {
            this.bitField |= 2;
            this.digest = value;
            return this;
         } else {
            // throw null raises NullPointerException before any field or bit changes, so the
            // builder stays as it was.
            throw null;
         }
      }

      /**
       * isInitialized returns true here, so the result is the same message buildPartial gives.
       */
      public final CacheEntry build() {
         CacheEntry result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * Every value is copied, but only bits set in the builder carry over. For example, builder
       * bits 2 and 8 (digest and offset) give a result bitField of 10, while startTime and endTime
       * are copied as their untouched 0.
       */
      public final CacheEntry buildPartial() {
         CacheEntry result = new CacheEntry(this, (byte)0);
         int fromBits = this.bitField;
         int bits = 0;
         if ((fromBits & 1) == 1) {
            bits = 1;
         }

         result.startTime = this.startTime;
         int next = bits;
         if ((this.bitField & 2) == 2) {
            next = bits | 2;
         }

         result.digest = this.digest;
         bits = next;
         if ((this.bitField & 4) == 4) {
            bits = next | 4;
         }

         result.endTime = this.endTime;
         next = bits;
         if ((this.bitField & 8) == 8) {
            next = bits | 8;
         }

         result.offset = this.offset;
         result.bitField = next;
         return result;
      }
   }
}
