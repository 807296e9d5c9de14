/*
 * Groups an optional integer batch id with a repeated list of ItemBatch messages as a
 * protobuf-lite message. The builder shares list objects where it can and copies before changing
 * them. Bit 2 of its bitField0_ means it holds its own ArrayList, and ensureRecordsMutable makes
 * that copy before any add. assemble wraps the list as unmodifiable and clears bit 2, so a built
 * message and its builder share one read-only list until the builder next adds a record. On the
 * wire, field 1 is a varint and each record is a length-delimited nested message under field 2.
 */
package app.cache.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBatch2 extends lite.protobuf.GeneratedMessageLite {
   private static final RecordBatch2 defaultInstance = new RecordBatch2();
   /**
    * Messages use only bit 1, for batchId. The repeated field has no presence bit; its list is
    * simply empty or not.
    */
   private int bitField0_;
   private int batchId;
   private List<ItemBatch> records;
   private int memoizedSerializedSize;

   private RecordBatch2() {
      this.memoizedSerializedSize = -1;
   }

   private RecordBatch2(RecordBatch2.Builder builder) {
      super(builder);
      this.memoizedSerializedSize = -1;
   }

   RecordBatch2(RecordBatch2.Builder builder, byte marker) {
      this(builder);
   }

   public static RecordBatch2.Builder builderFrom(RecordBatch2 prototype) {
      RecordBatch2.Builder builder = new RecordBatch2.Builder();
      builder.mergeRecordBatch(prototype);
      return builder;
   }

   public static RecordBatch2 getDefaultInstance() {
      return defaultInstance;
   }

   public static RecordBatch2.Builder newBuilder() {
      return new RecordBatch2.Builder();
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         output.writeInt32(1, this.batchId);
      }

      // Each record becomes its own field-2 entry, written as tag, length prefix and body, in list
      // order; an empty list writes nothing.
      for(int i = 0; i < this.records.size(); ++i) {
         output.writeMessage(2, this.records.get(i));
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeInt32Size(1, this.batchId);
         }

         // Example: batchId 7 and two records with 10- and 20-byte bodies give 2 + (1 + 1 + 10) +
         // (1 + 1 + 20) = 36, which is then cached.
         for(int i = 0; i < this.records.size(); ++i) {
            size += lite.protobuf.CodedOutputStream.computeMessageSize(2, this.records.get(i));
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasBatchId() {
      return (this.bitField0_ & 1) == 1;
   }

   public final int getBatchId() {
      return this.batchId;
   }

   public final List<ItemBatch> getRecordsList() {
      return this.records;
   }

   static {
      defaultInstance.batchId = 0;
      // The default instance gets an empty list so that writeTo and getSerializedSize can iterate
      // it without a null check.
      defaultInstance.records = Collections.emptyList();
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      /**
       * Bit 1: batchId is set. Bit 2: records is this builder's own mutable ArrayList, not a list
       * shared with a message or the empty default.
       */
      private int bitField0_;
      private int batchId;
      private List<ItemBatch> records = Collections.emptyList();

      private Builder() {
      }

      private RecordBatch2.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         while(true) {
            int tag = input.readTag();
            if (tag == 0) {
               break;
            }

            if (tag != 8) {
               // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). Each nested record is parsed
               // into its own builder, built, then appended, so the records keep their wire order.
               if (tag == 18) {
                  ItemBatch.Builder subBuilder = ItemBatch.newBuilder();
                  input.readMessage(subBuilder, extensionRegistry);
                  ItemBatch value = subBuilder.build();
                  this.ensureRecordsMutable();
                  this.records.add(value);
               } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
            } else {
               this.bitField0_ |= 1;
               this.batchId = input.readInt32();
            }
         }

         return this;
      }

      static RecordBatch2.Builder access$3000() {
         return new RecordBatch2.Builder();
      }

      /**
       * Clones through assemble, which freezes the current list; the new builder then shares that
       * frozen list and copies it on its first add.
       */
      private RecordBatch2.Builder copy() {
         RecordBatch2.Builder result = new RecordBatch2.Builder();
         result.mergeRecordBatch(this.assemble());
         return result;
      }

      // Copies a shared or immutable list before the first change.
      private void ensureRecordsMutable() {
         if ((this.bitField0_ & 2) != 2) {
            this.records = new ArrayList<>(this.records);
            this.bitField0_ |= 2;
         }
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

      public final RecordBatch2.Builder mergeRecordBatch(RecordBatch2 other) {
         if (other == RecordBatch2.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasBatchId()) {
               int value = other.getBatchId();
               this.bitField0_ |= 1;
               this.batchId = value;
            }

            // An empty list in other leaves this list untouched. If this builder's list is empty,
            // it takes other's list by reference and clears bit 2, so the next add copies first.
            // Example: merging a 3-record batch into an empty builder shares that list; a later
            // parsed record copies it into a new ArrayList of 3 and adds a 4th, and other's list
            // stays at 3.
            if (!other.records.isEmpty()) {
               if (this.records.isEmpty()) {
                  this.records = other.records;
                  this.bitField0_ &= -3;
               } else {
                  this.ensureRecordsMutable();
                  this.records.addAll(other.records);
               }
            }

            return this;
         }
      }

      public final RecordBatch2 assemble() {
         int to_bitField0_ = 0;
         RecordBatch2 result = new RecordBatch2(this, (byte)0);
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
         }

         result.batchId = this.batchId;
         // Freezing the list and clearing bit 2 lets the result use the same list object. Any
         // later add on this builder goes through ensureRecordsMutable and copies first, so the
         // built message does not change.
         if ((this.bitField0_ & 2) == 2) {
            this.records = Collections.unmodifiableList(this.records);
            this.bitField0_ &= -3;
         }

         result.records = this.records;
         // Bit 2 belongs to the builder only and never reaches the result.
         result.bitField0_ = to_bitField0_;
         return result;
      }
   }
}
