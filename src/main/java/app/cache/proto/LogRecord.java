/*
 * Carries one log entry as a protobuf-lite message with seven optional scalar fields: a timestamp,
 * a sequence number and a duration in micros, a severity, a byte payload, and thread and process
 * ids. Each field owns one bit in bitField0_, from 1 for field 1 up to 64 for field 7. That bit,
 * not the value, decides whether has*() is true and whether the field reaches the wire. Builder
 * collects values from setters, from another record via mergeLogRecord, or from encoded bytes via
 * mergeFrom. assemble then copies values and bits into a new message, whose serialized size is
 * cached on first use.
 */
package app.cache.proto;

import java.io.IOException;

public final class LogRecord extends lite.protobuf.GeneratedMessageLite {
   /**
    * Shared empty record. mergeLogRecord skips it by identity, and the static block gives it zero
    * values and an empty payload with no presence bits.
    */
   private static final LogRecord defaultInstance = new LogRecord();
   /**
    * Presence bits: 1 timestampMicros, 2 sequence, 4 durationMicros, 8 severity, 16 payload, 32
    * threadId, 64 processId. Example: a record with only sequence and payload set holds 2 + 16 =
    * 18.
    */
   private int bitField0_;
   private long timestampMicros;
   private long sequence;
   private long durationMicros;
   private int severity;
   /**
    * Defaults to the shared constant ByteString.EMPTY rather than null, so getPayload never returns null on a
    * built message.
    */
   private lite.protobuf.ByteString payload;
   private long threadId;
   private long processId;
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;

   private LogRecord() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private LogRecord(LogRecord.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   /**
    * Used by Builder.assemble; the byte argument only selects this overload and is never read.
    */
   LogRecord(LogRecord.Builder builder, byte marker) {
      this(builder);
   }

   public static LogRecord.Builder newBuilder() {
      return new LogRecord.Builder();
   }

   public static LogRecord.Builder builderFrom(LogRecord prototype) {
      LogRecord.Builder builder = new LogRecord.Builder();
      builder.mergeLogRecord(prototype);
      return builder;
   }

   public static LogRecord getDefaultInstance() {
      return defaultInstance;
   }

   public final long getThreadId() {
      return this.threadId;
   }

   public final boolean hasProcessId() {
      return (this.bitField0_ & 64) == 64;
   }

   public final long getProcessId() {
      return this.processId;
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // Computes and caches the size before writing. The order of the checks below fixes the order
      // of fields in the output.
      this.getSerializedSize();
      if ((this.bitField0_ & 1) == 1) {
         // Fields are written in field-number order 1 to 7; the size sum in getSerializedSize() must use the same
         // encodings or framing of nested messages breaks.
         output.writeUInt64(1, this.timestampMicros);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeUInt64(2, this.sequence);
      }

      if ((this.bitField0_ & 4) == 4) {
         output.writeUInt64(3, this.durationMicros);
      }

      if ((this.bitField0_ & 8) == 8) {
         // Severity is an int written with writeUInt32 and sized with computeUInt32Size, matching the readUInt32() read for tag 32.
         output.writeUInt32(4, this.severity);
      }

      if ((this.bitField0_ & 16) == 16) {
         // Written as a length-delimited field: tag byte, varint length, then the raw bytes, so a
         // 3-byte payload takes 1 + 1 + 3 = 5 bytes.
         output.writeBytes(5, this.payload);
      }

      if ((this.bitField0_ & 32) == 32) {
         output.writeUInt64(6, this.threadId);
      }

      if ((this.bitField0_ & 64) == 64) {
         output.writeUInt64(7, this.processId);
      }

   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // -1 means uncached. Example: timestampMicros 1 and severity 3 give 2 + 2 = 4 bytes, each a
      // one-byte tag plus a one-byte varint. The 4 is cached, and later calls return it without
      // recomputing.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + lite.protobuf.CodedOutputStream.computeUInt64Size(1, this.timestampMicros);
         }

         if ((this.bitField0_ & 2) == 2) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(2, this.sequence);
         }

         if ((this.bitField0_ & 4) == 4) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(3, this.durationMicros);
         }

         if ((this.bitField0_ & 8) == 8) {
            size += lite.protobuf.CodedOutputStream.computeUInt32Size(4, this.severity);
         }

         if ((this.bitField0_ & 16) == 16) {
            size += lite.protobuf.CodedOutputStream.computeBytesSize(5, this.payload);
         }

         if ((this.bitField0_ & 32) == 32) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(6, this.threadId);
         }

         if ((this.bitField0_ & 64) == 64) {
            size += lite.protobuf.CodedOutputStream.computeUInt64Size(7, this.processId);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasTimestampMicros() {
      return (this.bitField0_ & 1) == 1;
   }

   public final long getTimestampMicros() {
      return this.timestampMicros;
   }

   public final boolean hasSequence() {
      return (this.bitField0_ & 2) == 2;
   }

   public final long getSequence() {
      return this.sequence;
   }

   public final boolean hasDurationMicros() {
      return (this.bitField0_ & 4) == 4;
   }

   public final long getDurationMicros() {
      return this.durationMicros;
   }

   public final boolean hasSeverity() {
      return (this.bitField0_ & 8) == 8;
   }

   public final int getSeverity() {
      return this.severity;
   }

   /**
    * No field is required, so the check always passes and buildChecked never throws for this
    * message. The first call caches 1.
    */
   public final boolean isInitialized() {
      int isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   static {
      defaultInstance.timestampMicros = 0L;
      defaultInstance.sequence = 0L;
      defaultInstance.durationMicros = 0L;
      defaultInstance.severity = 0;
      defaultInstance.payload = lite.protobuf.ByteString.EMPTY;
      defaultInstance.threadId = 0L;
      defaultInstance.processId = 0L;
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public final boolean hasPayload() {
      return (this.bitField0_ & 16) == 16;
   }

   public final lite.protobuf.ByteString getPayload() {
      return this.payload;
   }

   public final boolean hasThreadId() {
      return (this.bitField0_ & 32) == 32;
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bitField0_;
      private long timestampMicros;
      private long sequence;
      private long durationMicros;
      private int severity;
      private lite.protobuf.ByteString payload;
      private long threadId;
      private long processId;

      /**
       * Because the payload starts as ByteString.EMPTY, assemble never copies null into a built
       * record's payload, even when setPayload was never called.
       */
      private Builder() {
         this.payload = lite.protobuf.ByteString.EMPTY;
      }

      private LogRecord.Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite extensionRegistry) {
         while(true) {
            // Each tag packs the field number and wire type as number << 3 | type. Tags 8, 16, 24,
            // 32, 48 and 56 are fields 1 to 4, 6 and 7 as varints, and 42 is field 5 as
            // length-delimited bytes (5 << 3 | 2). A field that appears more than once keeps its
            // last value.
            int tag = input.readTag();
            if (tag == 0) {
               break;
            }

            if (tag != 8) {
               if (tag == 16) {
                  this.bitField0_ |= 2;
                  this.sequence = input.readUInt64();
               } else if (tag == 24) {
                  this.bitField0_ |= 4;
                  this.durationMicros = input.readUInt64();
               } else if (tag == 32) {
                  this.bitField0_ |= 8;
                  this.severity = input.readUInt32();
               } else if (tag == 42) {
                  this.bitField0_ |= 16;
                  this.payload = input.readBytes();
               } else if (tag == 48) {
                  this.bitField0_ |= 32;
                  this.threadId = input.readUInt64();
               } else if (tag == 56) {
                  this.bitField0_ |= 64;
                  this.processId = input.readUInt64();
               } else if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                  return this;
               }
            } else {
               this.bitField0_ |= 1;
               this.timestampMicros = input.readUInt64();
            }
         }

         return this;
      }

      static LogRecord.Builder access$3000() {
         return new LogRecord.Builder();
      }

      /**
       * Clones by assembling a snapshot and merging it into a fresh builder, so values and
       * presence bits both carry over.
       */
      private LogRecord.Builder copy() {
         LogRecord.Builder result = new LogRecord.Builder();
         result.mergeLogRecord(this.assemble());
         return result;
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

      public final LogRecord.Builder setSeverity(int value) {
         this.bitField0_ |= 8;
         this.severity = value;
         return this;
      }

      public final LogRecord.Builder setTimestampMicros(long value) {
         this.bitField0_ |= 1;
         this.timestampMicros = value;
         return this;
      }

      /**
       * Copies only the fields whose presence bit is set in other, overwriting this builder's
       * values for those fields and leaving the rest alone. Example: this builder has sequence 5
       * and severity 2, and other has only severity 4; the result has sequence 5 and severity 4.
       */
      public final LogRecord.Builder mergeLogRecord(LogRecord other) {
         if (other == LogRecord.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasTimestampMicros()) {
               this.setTimestampMicros(other.getTimestampMicros());
            }

            if (other.hasSequence()) {
               this.setSequence(other.getSequence());
            }

            if (other.hasDurationMicros()) {
               this.setDurationMicros(other.getDurationMicros());
            }

            if (other.hasSeverity()) {
               this.setSeverity(other.getSeverity());
            }

            if (other.hasPayload()) {
               this.setPayload(other.getPayload());
            }

            if (other.hasThreadId()) {
               this.setThreadId(other.getThreadId());
            }

            if (other.hasProcessId()) {
               // processId is stored directly together with bit 64, which has the same effect as
               // the setters used for the other fields.
               long value = other.getProcessId();
               this.bitField0_ |= 64;
               this.processId = value;
            }

            return this;
         }
      }

      public final LogRecord.Builder setPayload(lite.protobuf.ByteString value) {
         // throw null raises a NullPointerException, so a null payload never reaches the builder
         // and the payload's presence bit stays as it was.
         if (value == null) {
            throw null;
         } else {
            this.bitField0_ |= 16;
            this.payload = value;
            return this;
         }
      }

      /**
       * Since isInitialized always returns true here, this returns the assembled record.
       */
      public final LogRecord buildChecked() {
         LogRecord result = this.assemble();
         if (!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public final LogRecord.Builder setSequence(long value) {
         this.bitField0_ |= 2;
         this.sequence = value;
         return this;
      }

      /**
       * Builds a fresh record on each call. All seven values are copied whatever their bits, and
       * only the bits set in the builder carry into the result. The payload's ByteString object is
       * used by both the builder and the result.
       */
      public final LogRecord assemble() {
         int to_bitField0_ = 0;
         LogRecord result = new LogRecord(this, (byte)0);
         int from_bitField0_ = this.bitField0_;
         if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
         }

         result.timestampMicros = this.timestampMicros;
         if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
         }

         result.sequence = this.sequence;
         if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
         }

         result.durationMicros = this.durationMicros;
         if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
         }

         result.severity = this.severity;
         if ((from_bitField0_ & 16) == 16) {
            to_bitField0_ |= 16;
         }

         result.payload = this.payload;
         if ((from_bitField0_ & 32) == 32) {
            to_bitField0_ |= 32;
         }

         result.threadId = this.threadId;
         if ((from_bitField0_ & 64) == 64) {
            to_bitField0_ |= 64;
         }

         result.processId = this.processId;
         result.bitField0_ = to_bitField0_;
         return result;
      }

      public final LogRecord.Builder setDurationMicros(long value) {
         this.bitField0_ |= 4;
         this.durationMicros = value;
         return this;
      }

      public final LogRecord.Builder setThreadId(long value) {
         this.bitField0_ |= 32;
         this.threadId = value;
         return this;
      }
   }
}
