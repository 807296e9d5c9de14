/*
 * Stores one optional uint64 and a repeated uint64 list as an immutable protobuf-lite message that
 * is assembled through its Builder. The Builder collects values from setId, addAllIds, mergeFrom
 * or the parser, which accepts the list both as one tag per element and in packed form.
 * buildPartial gives its list to the message wrapped unmodifiable and clears the builder's bit 2,
 * so the builder copies the list before its next change. Builder and messages can therefore share
 * one list object without a later change reaching a built message. writeTo emits the list
 * unpacked, and getSerializedSize caches the size on first call.
 */
package app.cache.proto;

import lite.protobuf.CodedInputStream;
import lite.protobuf.CodedOutputStream;
import lite.protobuf.ExtensionRegistryLite;
import lite.protobuf.GeneratedMessageLite;
import lite.protobuf.MessageLite;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdList2 extends GeneratedMessageLite {
   private static final IdList2 DEFAULT_INSTANCE;
   /**
    * In the message only bit 1 is used, for id present. The list has no presence bit and is simply
    * empty when absent.
    */
   private int bitField;
   private long id;
   private List<Long> ids;
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;

   private IdList2(IdList2.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private IdList2() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   IdList2(IdList2.Builder builder, byte ignored) {
      this(builder);
   }

   public static IdList2.Builder toBuilder(IdList2 prototype) {
      IdList2.Builder builder = new IdList2.Builder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static IdList2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static IdList2.Builder newBuilder() {
      return new IdList2.Builder();
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeUInt64(1, this.id);
      }

      // Each element gets its own field-2 tag and no length prefix, even when the input arrived
      // packed.
      for(int index = 0; index < this.ids.size(); ++index) {
         output.writeUInt64(2, this.ids.get(index).longValue());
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
            size = 0 + CodedOutputStream.computeUInt64Size(1, this.id);
         }

         int dataSize = 0;

         for(int index = 0; index < this.ids.size(); ++index) {
            dataSize += CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(index).longValue());
         }

         // Example: id 5 and ids [1, 300] gives 2 bytes for field 1, element data 1 + 2 = 3, and
         // two tag bytes, 7 in all. Tag 16 always fits in one byte, hence 1 * count.
         int total = size + dataSize;
         int count = this.ids.size();
         // one tag byte per repeated element
         total = total + 1 * count;
         this.memoizedSerializedSize = total;
         return total;
      }
   }

   public final boolean hasId() {
      return (this.bitField & 1) == 1;
   }

   public final long getId() {
      return this.id;
   }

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
      IdList2 instance = new IdList2();
      DEFAULT_INSTANCE = instance;
      instance.id = 0L;
      DEFAULT_INSTANCE.ids = Collections.emptyList();
   }

   public static final class Builder extends GeneratedMessageLite.Builder {
      /**
       * Bit 1 marks id as set. Bit 2 marks that ids is an ArrayList this builder owns and may
       * change in place.
       */
      private int bitField;
      private long id;
      private List<Long> ids;

      private Builder() {
         this.ids = Collections.emptyList();
      }

      private IdList2.Builder parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if (tag != 0) {
               if (tag != 8) {
                  // Tag 16 is field 2 as a single varint, and tag 18 is the same field packed.
                  // Accepting both means either encoding yields the same list.
                  if (tag != 16) {
                     if (tag != 18) {
                        if (!this.parseUnknownField(input, registry, tag)) {
                           return this;
                        }
                     } else {
                        // packed encoding: read values up to the length prefix
                        int length = input.readRawVarint32();
                        // Example: tag 18 with length 4, then 1, 2 and 300 taking 1 + 1 + 2 bytes.
                        // The loop stops once those 4 bytes are read, and popLimit restores the
                        // outer limit so the following tags are still read.
                        int oldLimit = input.pushLimit(length);

                        while(input.getBytesUntilLimit() > 0) {
                           long value = input.readUInt64();
                           this.ensureIdsIsMutable();
                           this.ids.add(Long.valueOf(value));
                        }

                        input.popLimit(oldLimit);
                     }
                  } else {
                     this.ensureIdsIsMutable();
                     this.ids.add(Long.valueOf(input.readUInt64()));
                  }
               } else {
                  this.bitField |= 1;
                  this.id = input.readUInt64();
               }
            } else {
               return this;
            }
         }
      }

      /**
       * buildPartial freezes this builder's list and the fresh copy adopts that same object, so
       * the two share it until either one adds and copies it first.
       */
      private IdList2.Builder cloneBuilder() {
         IdList2.Builder copy = new IdList2.Builder();
         copy.mergeFrom(this.buildPartial());
         return copy;
      }

      /**
       * Copies the list on the first change after construction, a build or adopting another list.
       * This way a list that a message holds, whether unmodifiable or emptyList, is never
       * modified.
       */
      private void ensureIdsIsMutable() {
         if ((this.bitField & 2) != 2) {
            this.ids = new ArrayList(this.ids);
            this.bitField |= 2;
         }

      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
         return this.parsePartialFrom(input, registry);
      }

      public final IdList2.Builder setId(long value) {
         this.bitField |= 1;
         this.id = value;
         return this;
      }

      public final IdList2.Builder mergeFrom(IdList2 other) {
         if (other == IdList2.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasId()) {
               this.setId(other.getId());
            }

            // An empty builder list is replaced by other's list object itself, with bit 2 cleared
            // so the next add copies it rather than changing other. Otherwise other's elements are
            // appended after this builder's own.
            if (!other.ids.isEmpty()) {
               if (this.ids.isEmpty()) {
                  this.ids = other.ids;
                  this.bitField &= -3;
               } else {
                  this.ensureIdsIsMutable();
                  this.ids.addAll(other.ids);
               }
            }

            return this;
         }
      }

      /**
       * The list is made owned first, then values are appended in iteration order, with duplicates
       * kept.
       */
      public final IdList2.Builder addAllIds(Iterable<? extends Long> values) {
         this.ensureIdsIsMutable();
         lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.ids);
         return this;
      }

      public final IdList2 build() {
         IdList2 result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      public final IdList2 buildPartial() {
         IdList2 result = new IdList2(this, (byte)0);
         int fromBits = this.bitField;
         int bits = 0;
         if ((fromBits & 1) == 1) {
            bits = 0 | 1;
         }

         result.id = this.id;
         if ((this.bitField & 2) == 2) {
            // The wrap and the cleared bit let the builder and the result share one list, and a
            // later add in the builder copies it first.
            this.ids = Collections.unmodifiableList(this.ids);
            this.bitField &= -3;
         }

         result.ids = this.ids;
         result.bitField = bits;
         return result;
      }
   }
}
