/*
 * Stores three optional numbers, one uint64 and two signed int32, as an immutable protobuf-lite
 * message that is assembled through its Builder. The setters, mergeFrom and parsePartialFrom
 * record each value along with a presence bit. buildPartial copies the values and bits into a new
 * Sample2, and build returns that result after isInitialized, which is true on every call. writeTo
 * emits only the fields whose bit is set, in field-number order, using the size that
 * getSerializedSize caches. toBuilder gives an editable builder seeded from a message.
 */
package app.cache.proto;

import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Sample2 extends GeneratedMessageLite {
   private static final Sample2 DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 is timestamp, 2 is count and 4 is level. Getters return the stored value
    * whatever the bits say.
    */
   private int bitField;
   private long timestamp;
   private int count;
   private int level;
   /**
    * -1 means not yet computed. isInitialized stores 1 on first call because no field is required.
    */
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;

   private Sample2(Sample2.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private Sample2() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   /**
    * buildPartial uses this package-private overload. The byte argument only picks it, and both
    * memo fields start at -1.
    */
   Sample2(Sample2.Builder builder, byte ignored) {
      this(builder);
   }

   /**
    * Only fields present in prototype are set on the new builder, and the others stay 0 with their
    * bits clear.
    */
   public static Sample2.Builder toBuilder(Sample2 prototype) {
      Sample2.Builder builder = new Sample2.Builder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static Sample2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Sample2.Builder newBuilder() {
      return new Sample2.Builder();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.timestamp);
      }

      if ((this.bitField & 2) == 2) {
         // Signed int32 is sign-extended to 64 bits, so a negative count or level takes 10 value
         // bytes.
         output.writeInt32(2, this.count);
      }

      if ((this.bitField & 4) == 4) {
         output.writeInt32(3, this.level);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         // Example: timestamp 1000, count -1 and level 3. That gives (1 + 2) + (1 + 10) + (1 + 1)
         // = 16, which is cached for later calls.
         size = 0;
         if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.timestamp);
         }

         int total = size;
         if ((this.bitField & 2) == 2) {
            total = size + CodedOutputStream.computeInt32Size(2, this.count);
         }

         size = total;
         if ((this.bitField & 4) == 4) {
            size = total + CodedOutputStream.computeInt32Size(3, this.level);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasTimestamp() {
      return (this.bitField & 1) == 1;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final boolean hasCount() {
      return (this.bitField & 2) == 2;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean hasLevel() {
      return (this.bitField & 4) == 4;
   }

   public final int getLevel() {
      return this.level;
   }

   /**
    * Nothing is checked, so the first call stores 1 and every later call reads it back as true.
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
      Sample2 instance = new Sample2();
      DEFAULT_INSTANCE = instance;
      instance.timestamp = 0L;
      DEFAULT_INSTANCE.count = 0;
      DEFAULT_INSTANCE.level = 0;
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long timestamp;
      private int count;
      private int level;

      private Builder() {
      }

      /**
       * 8, 16 and 24 are fields 1, 2 and 3 as varints. count and level are read with readInt32, while
       * timestamp uses readUInt64. Tag 0 ends parsing, as does a false return from parseUnknownField for an unknown tag. A
       * repeated tag overwrites the earlier value.
       */
      private Sample2.Builder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if (tag == 0) {
               return this;
            }

            if (tag != 8) {
               if (tag != 16) {
                  if (tag != 24) {
                     if (!this.parseUnknownField(input, registry, tag)) {
                        return this;
                     }
                  } else {
                     this.bitField |= 4;
                     this.level = input.readInt32();
                  }
               } else {
                  this.bitField |= 2;
                  this.count = input.readInt32();
               }
            } else {
               this.bitField |= 1;
               this.timestamp = input.readUInt64();
            }
         }
      }

      /**
       * Round-trips through buildPartial. All fields are primitives, so the copy shares no state
       * with this builder.
       */
      private Sample2.Builder cloneBuilder() {
         Sample2.Builder copy = new Sample2.Builder();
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

      public final Sample2.Builder setCount(int value) {
         this.bitField |= 2;
         this.count = value;
         return this;
      }

      public final Sample2.Builder setTimestamp(long value) {
         this.bitField |= 1;
         this.timestamp = value;
         return this;
      }

      /**
       * Uses the setters, so each field present in other overwrites this builder's value and sets
       * its bit. Absent fields are left alone.
       */
      public final Sample2.Builder mergeFrom(Sample2 other) {
         if (other == Sample2.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasTimestamp()) {
               this.setTimestamp(other.getTimestamp());
            }

            if (other.hasCount()) {
               this.setCount(other.getCount());
            }

            if (other.hasLevel()) {
               this.setLevel(other.getLevel());
            }

            return this;
         }
      }

      public final Sample2.Builder setLevel(int value) {
         this.bitField |= 4;
         this.level = value;
         return this;
      }

      public final Sample2 build() {
         Sample2 result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * For example, builder bits 1 and 2 give a result bitField of 3, and level is copied as its
       * untouched 0 with hasLevel false.
       */
      public final Sample2 buildPartial() {
         Sample2 result = new Sample2(this, (byte)0);
         int fromBits = this.bitField;
         int bits;
         if ((fromBits & 1) == 1) {
            bits = 0 | 1;
         } else {
            bits = 0;
         }

         result.timestamp = this.timestamp;
         int next = bits;
         if ((this.bitField & 2) == 2) {
            next = bits | 2;
         }

         result.count = this.count;
         bits = next;
         if ((this.bitField & 4) == 4) {
            bits = next | 4;
         }

         result.level = this.level;
         result.bitField = bits;
         return result;
      }
   }
}
