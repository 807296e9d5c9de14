/*
 * Describes a range with an optional unsigned start and end (fields 1 and 2) and a repeated list
 * of unsigned 64-bit ids (field 3), as a protobuf lite message with a Builder. bitField0 tracks
 * start and end with bits 1 and 2. In the Builder, bit 4 marks that ids is a private ArrayList it
 * may modify. Parsing accepts ids both one per tag and in packed form, while writeTo always writes
 * one tagged value per id. buildPartial wraps the id list as unmodifiable and shares it with the
 * new message, and the builder copies it before any later change.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageRange extends lite.protobuf.GeneratedMessageLite {
   private int bitField0;
   private long start;
   private long end;
   /**
    * Never null: it is empty for the default instance and for builders that were given no ids.
    */
   private List<Long> ids;
   private int initializedMemo = -1;
   private int serializedSizeMemo = -1;
   private static final PageRange defaultInstance;

   private PageRange(Builder builder) {
      super(builder);
   }

   private PageRange() {
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static Builder toBuilder(PageRange message) {
      return newBuilder().mergeFromMessage(message);
   }

   public static PageRange getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if((this.bitField0 & 1) == 1) {
         output.writeUInt64(1, this.start);
      }

      if((this.bitField0 & 2) == 2) {
         output.writeUInt64(2, this.end);
      }

      // Ids are written unpacked, in list order, each with its own field 3 tag.
      for(int index = 0; index < this.ids.size(); ++index) {
         output.writeUInt64(3, this.ids.get(index).longValue());
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.serializedSizeMemo;
      if(size != -1) {
         return size;
      } else {
         size = 0;
         if((this.bitField0 & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.start);
         }

         if((this.bitField0 & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(2, this.end);
         }

         // This loop sums only the varint bodies of the ids. For example, ids [1, 300] give 1 + 2
         // = 3, plus 2 tag bytes, and with start = 5 (2 bytes) the total is 7.
         int total = 0;

         for(int index = 0; index < this.ids.size(); ++index) {
            total += lite.protobuf.CodedOutputStream.computeUInt64SizeNoTag(this.ids.get(index).longValue());
         }

         // one tag byte per repeated id
         total = total + size + this.ids.size() * 1;
         this.serializedSizeMemo = total;
         return total;
      }
   }

   public final boolean hasStart() {
      boolean present;
      if((this.bitField0 & 1) == 1) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getStart() {
      return this.start;
   }

   public final boolean hasEnd() {
      boolean present;
      if((this.bitField0 & 2) == 2) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final long getEnd() {
      return this.end;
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
         this.initializedMemo = 1;
         // No field is required: the first call records 1 and every call returns true, so
         // buildChecked never throws.
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   PageRange(Builder builder, byte unused) {
      this(builder);
   }

   static {
      defaultInstance = new PageRange();
      defaultInstance.start = 0L;
      defaultInstance.end = 0L;
      defaultInstance.ids = Collections.emptyList();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0;
      private long start;
      private long end;
      /**
       * Starts as a shared empty list with bit 4 clear, so the first add copies it.
       */
      private List<Long> ids = Collections.emptyList();

      private Builder() {
      }

      private Builder cloneBuilder() {
         // buildPartial wraps this builder's ids as unmodifiable, and the merge then shares that
         // list with the clone. Each side copies it before its own next change.
         return newBuilder().mergeFromMessage(this.buildPartial());
      }

      /**
       * Copy-on-write guard: it copies into a new ArrayList once and sets bit 4, so a list shared
       * with a built message or with another PageRange is left unchanged.
       */
      private void ensureIdsMutable() {
         if((this.bitField0 & 4) != 4) {
            this.ids = new ArrayList<>(this.ids);
            this.bitField0 |= 4;
         }

      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.bitField0 |= 1;
                  this.start = input.readUInt64();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.end = input.readUInt64();
                  break;
               case 24:
                  this.ensureIdsMutable();
                  // Each unpacked id is appended, so ids accumulate across repeated tags.
                  this.ids.add(Long.valueOf(input.readUInt64()));
                  break;
               case 26:
                  // packed form of field 3
                  int length = input.readRawVarint32();
                  // pushLimit confines reads to the packed block, and the loop reads varints until
                  // the block is used up. popLimit then restores the outer limit so the following
                  // tags parse normally. For example, a block of length 3 holding 1 and 300 adds
                  // two ids.
                  int oldLimit = input.pushLimit(length);

                  while(true) {
                     if(input.getBytesUntilLimit() <= 0) {
                        input.popLimit(oldLimit);
                        break;
                     }

                     this.ensureIdsMutable();
                     this.ids.add(Long.valueOf(input.readUInt64()));
                  }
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

      public final Builder setStart(long value) {
         this.bitField0 |= 1;
         this.start = value;
         return this;
      }

      public final Builder setEnd(long value) {
         this.bitField0 |= 2;
         this.end = value;
         return this;
      }

      /**
       * Makes the list mutable first, then appends the values after the existing ids in iteration
       * order.
       */
      public final Builder addAllIds(Iterable<? extends Long> values) {
         this.ensureIdsMutable();
         lite.protobuf.AbstractMessageLite.Builder.addAll(values, this.ids);
         return this;
      }

      public final Builder mergeFromMessage(PageRange other) {
         if(other == PageRange.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasStart()) {
               this.setStart(other.getStart());
            }

            if(other.hasEnd()) {
               this.setEnd(other.getEnd());
            }

            // An empty source list changes nothing. An empty builder list shares the source list
            // by reference and clears bit 4; otherwise the source ids are appended after the
            // current ones.
            if(!other.ids.isEmpty()) {
               if(this.ids.isEmpty()) {
                  this.ids = other.ids;
                  this.bitField0 &= -5;
               } else {
                  this.ensureIdsMutable();
                  this.ids.addAll(other.ids);
               }
            }

            return this;
         }
      }

      public final PageRange buildChecked() {
         PageRange result = this.buildPartial();
         if(!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * start and end are copied whether or not they are set. Only bits 1 and 2 pass to the
       * message, never bit 4.
       */
      public final PageRange buildPartial() {
         PageRange result = new PageRange(this, (byte)0);
         int bits;
         if((this.bitField0 & 1) == 1) {
            bits = 1;
         } else {
            bits = 0;
         }

         result.start = this.start;
         if((this.bitField0 & 2) == 2) {
            bits |= 2;
         }

         result.end = this.end;
         if((this.bitField0 & 4) == 4) {
            // Wrapping the list and clearing bit 4 lets the message keep this list while the
            // builder's next change copies it, so the built message's ids never change.
            this.ids = Collections.unmodifiableList(this.ids);
            this.bitField0 &= -5;
         }

         result.ids = this.ids;
         result.bitField0 = bits;
         return result;
      }
   }
}
