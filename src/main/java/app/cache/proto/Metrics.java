/*
 * Stores three optional numbers, two uint64 and one uint32, as an immutable protobuf-lite message
 * with a Builder. The Builder takes values only from parsePartialFrom or from another Metrics
 * through mergeFrom, recording each in a presence bit. build copies the values and bits into a new
 * Metrics. writeTo emits only the fields whose bit is set, in field-number order, after
 * getSerializedSize has cached the size. buildPartial and cloneBuilder both go through build.
 */
package app.cache.proto;

import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;

public final class Metrics extends GeneratedMessageLite {
   private static final Metrics DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 is createdAt, 2 is priority and 4 is expiresAt. Getters ignore them and
    * return 0 for unset fields.
    */
   private int bitField;
   private long createdAt;
   private int priority;
   private long expiresAt;
   private int memoizedSerializedSize;

   private Metrics(Metrics.Builder builder) {
      super(builder);
      this.memoizedSerializedSize = -1;
   }

   private Metrics() {
      this.memoizedSerializedSize = -1;
   }

   Metrics(Metrics.Builder builder, byte ignored) {
      this(builder);
   }

   public static Metrics getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Metrics.Builder newBuilder() {
      return new Metrics.Builder();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.createdAt);
      }

      if ((this.bitField & 2) == 2) {
         // The int is written as its unsigned 32-bit value, so a negative priority takes 5 value
         // bytes instead of 10.
         output.writeUInt32(2, this.priority);
      }

      if ((this.bitField & 4) == 4) {
         output.writeUInt64(3, this.expiresAt);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField & 1) == 1) {
            // Example: createdAt 1 and priority 7 set, expiresAt absent. That gives 1 tag + 1 byte
            // for each field, so the cached total is 4.
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.createdAt);
         }

         int total = size;
         if ((this.bitField & 2) == 2) {
            // priority goes through computeUInt32Size here, matching the writeUInt32 call in writeTo. The size and the write must
            // use the same encoding, or the cached size will be wrong.
            total = size + CodedOutputStream.computeUInt32Size(2, this.priority);
         }

         size = total;
         if ((this.bitField & 4) == 4) {
            size = total + CodedOutputStream.computeUInt64Size(3, this.expiresAt);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasCreatedAt() {
      return (this.bitField & 1) == 1;
   }

   public final long getCreatedAt() {
      return this.createdAt;
   }

   public final boolean hasPriority() {
      return (this.bitField & 2) == 2;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final boolean hasExpiresAt() {
      return (this.bitField & 4) == 4;
   }

   public final long getExpiresAt() {
      return this.expiresAt;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      Metrics instance = new Metrics();
      DEFAULT_INSTANCE = instance;
      instance.createdAt = 0L;
      DEFAULT_INSTANCE.priority = 0;
      DEFAULT_INSTANCE.expiresAt = 0L;
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      private int bitField;
      private long createdAt;
      private int priority;
      private long expiresAt;

      /**
       * This builder has no setters, so values arrive only through parsePartialFrom or mergeFrom.
       */
      private Builder() {
      }

      /**
       * 8, 16 and 24 are fields 1 to 3 as varints. priority is read with readUInt32, paired with the writeUInt32/computeUInt32Size
       * calls used for output. Tag 0 or a false return from parseUnknownField ends parsing, and the last value of
       * a repeated tag wins.
       */
      private Metrics.Builder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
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
                     this.expiresAt = input.readUInt64();
                  }
               } else {
                  this.bitField |= 2;
                  this.priority = input.readUInt32();
               }
            } else {
               this.bitField |= 1;
               this.createdAt = input.readUInt64();
            }
         }
      }

      /**
       * Copying goes through build, so the copy receives the same values and presence bits.
       */
      private Metrics.Builder cloneBuilder() {
         Metrics.Builder copy = new Metrics.Builder();
         copy.mergeFrom(this.build());
         return copy;
      }

      @Override
      public final MessageLite buildPartial() {
         // Both entry points return the same kind of fully copied message.
         return this.build();
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         return this.parsePartialFrom(input, registry);
      }

      public final Metrics.Builder mergeFrom(Metrics other) {
         // Merging the default instance would change nothing because all its bits are clear, so it
         // returns early.
         if (other == Metrics.getDefaultInstance()) {
            return this;
         } else {
            // time is reused for both long fields. Each field is copied only when its bit is set
            // in other.
            long time;
            if (other.hasCreatedAt()) {
               time = other.getCreatedAt();
               this.bitField |= 1;
               this.createdAt = time;
            }

            int otherPriority;
            if (other.hasPriority()) {
               otherPriority = other.getPriority();
               this.bitField |= 2;
               this.priority = otherPriority;
            }

            if (other.hasExpiresAt()) {
               time = other.getExpiresAt();
               this.bitField |= 4;
               this.expiresAt = time;
            }

            return this;
         }
      }

      public final Metrics build() {
         Metrics result = new Metrics(this, (byte)0);
         // For example, builder bits 1 and 4 give a result bitField of 5, while priority is copied
         // as its untouched 0.
         int fromBits = this.bitField;
         int bits = 0;
         if ((fromBits & 1) == 1) {
            bits = 1;
         }

         result.createdAt = this.createdAt;
         int next = bits;
         if ((this.bitField & 2) == 2) {
            next = bits | 2;
         }

         result.priority = this.priority;
         bits = next;
         if ((this.bitField & 4) == 4) {
            bits = next | 4;
         }

         result.expiresAt = this.expiresAt;
         result.bitField = bits;
         return result;
      }
   }
}
