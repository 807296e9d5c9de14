/*
 * Holds a message with one repeated list of longs as field 1, plus a Builder that fills it from a
 * stream, another message or an Iterable. Bit 1 of the Builder's bitField marks whether its list
 * is a private ArrayList it may change; otherwise the list is treated as shared or unmodifiable
 * and is copied before the first addition. buildPartialMessage freezes the list and hands it to
 * the new message. Writing emits one tagged int64 per element.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdList4 extends lite.protobuf.GeneratedMessageLite {
   private static final IdList4 defaultInstance = new IdList4();
   /**
    * Never null on instances made here: the default holds an empty list, and built messages
    * receive the builder's list, which starts empty.
    */
   private List<Long> ids;
   private int memoizedIsInitialized = -1;
   private int memoizedSerializedSize = -1;

   private IdList4() {
   }

   private IdList4(IdList4.Builder builder) {
      super(builder);
   }

   IdList4(IdList4.Builder builder, byte ignored) {
      this(builder);
   }

   public static IdList4.Builder newBuilder() {
      return new IdList4.Builder();
   }

   public static IdList4.Builder newBuilderFrom(IdList4 prototype) {
      IdList4.Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static IdList4 getDefaultInstance() {
      return defaultInstance;
   }

   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      this.getSerializedSize();

      // Each element gets its own field 1 tag; an empty list writes nothing.
      for(int index = 0; index < this.ids.size(); ++index) {
         output.writeInt64(1, this.ids.get(index).longValue());
      }

   }

   public final int getSerializedSize() {
      int cached = this.memoizedSerializedSize;
      if(cached != -1) {
         return cached;
      } else {
         int dataSize = 0;

         int index;
         for(index = 0; index < this.ids.size(); ++index) {
            dataSize += lite.protobuf.CodedOutputStream.computeInt64SizeNoTag(this.ids.get(index).longValue());
         }

         // Each element adds one tag byte, since the field 1 varint tag fits in one byte. Example:
         // ids [1, 300] give data sizes 1 and 2, so size is 3 + 2 = 5.
         int size = dataSize + 0 + this.ids.size() * 1;
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         if(state == 1) {
            return true;
         } else {
            return false;
         }
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   protected final Object writeReplace() {
      return super.writeReplace();
   }

   static {
      defaultInstance.ids = Collections.emptyList();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      /**
       * Bit 1 set means ids is an ArrayList owned by this builder that can be changed in place.
       */
      private int bitField;
      private List<Long> ids;

      private Builder() {
         this.ids = Collections.emptyList();
      }

      /**
       * Accepts both encodings of field 1: tag 8 carries one unpacked varint, and tag 10 is a
       * length-delimited packed block. Tag 0 ends the loop, as does an unknown field that
       * parseUnknownField declines.
       */
      private IdList4.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if(tag != 0) {
               if(tag == 8) {
                  this.ensureIdsIsMutable();
                  this.ids.add(Long.valueOf(input.readInt64()));
                  continue;
               }

               if(tag != 10) {
                  if(!this.parseUnknownField(input, registry, tag)) {
                     break;
                  }
                  continue;
               }

               // packed encoding: read values until the length-delimited block ends
               int oldLimit = input.pushLimit(input.readRawVarint32());

               // pushLimit caps reading at the block's byte length, and getBytesUntilLimit reaches
               // 0 at its end. Example: a 3-byte block holding varints 1 and 300 yields two
               // additions.
               while(input.getBytesUntilLimit() > 0) {
                  long value = input.readInt64();
                  this.ensureIdsIsMutable();
                  this.ids.add(Long.valueOf(value));
               }

               // Must run after the inner loop, so that reading of the rest of the outer message
               // resumes under its own limit.
               input.popLimit(oldLimit);
               continue;
            }
            break;
         }

         return this;
      }

      private IdList4.Builder cloneInternal() {
         IdList4.Builder copy = new IdList4.Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      /**
       * Copy-on-write: the first change after sharing or freezing copies the current elements into
       * a new ArrayList, and later changes reuse that list.
       */
      private void ensureIdsIsMutable() {
         if((this.bitField & 1) != 1) {
            this.ids = new ArrayList<>(this.ids);
            this.bitField |= 1;
         }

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

      public final IdList4.Builder mergeFrom(IdList4 from) {
         if(from == IdList4.getDefaultInstance()) {
            return this;
         } else {
            // An empty source list changes nothing. If this list is empty, the source list is
            // adopted by reference and bit 1 is cleared, so the next change copies it instead of
            // altering the source's list; otherwise its elements are appended.
            if(!from.ids.isEmpty()) {
               if(this.ids.isEmpty()) {
                  this.ids = from.ids;
                  this.bitField &= -2;
               } else {
                  this.ensureIdsIsMutable();
                  this.ids.addAll(from.ids);
               }
            }

            return this;
         }
      }

      /**
       * Copies first if needed, then appends every value from the Iterable in iteration order.
       */
      public final IdList4.Builder addAllIds(Iterable<? extends Long> values) {
         this.ensureIdsIsMutable();
         lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.ids);
         return this;
      }

      /**
       * isInitialized always returns true here, so the built message is returned.
       */
      public final IdList4 build() {
         IdList4 result = this.buildPartialMessage();
         if(result.isInitialized()) {
            return result;
         } else {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         }
      }

      /**
       * Wraps a mutable list as unmodifiable and clears bit 1 before sharing it, so later builder
       * changes go to a fresh copy and never reach the built message.
       */
      public final IdList4 buildPartialMessage() {
         IdList4 result = new IdList4(this, (byte)0);
         if((this.bitField & 1) == 1) {
            this.ids = Collections.unmodifiableList(this.ids);
            this.bitField &= -2;
         }

         result.ids = this.ids;
         return result;
      }
   }
}
