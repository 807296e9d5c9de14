package app.cache.proto;

import java.io.IOException;

/**
 * Log entry with seven optional fields; bits 1, 2, 4, 8, 16, 32 and 64 mark timestamp, sequence,
 * duration, severity, payload, thread id and process id.
 */
public final class LogRecord extends c.a.f.a.b.f_2 {
   private static final LogRecord defaultInstance = new LogRecord();
   private int bitField0_;
   private long timestampMicros;
   private long sequence;
   private long durationMicros;
   private int severity;
   /**
    * Defaults to the shared constant b_2.c rather than null, so getPayload never returns null on a
    * built message.
    */
   private c.a.f.a.b.b_2 payload;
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
   public final void a(c.a.f.a.b.d_2 output) throws IOException {
      // Size is computed first so its cache is filled before the fields are written.
      this.b();
      if ((this.bitField0_ & 1) == 1) {
         // Fields are written in field-number order 1 to 7; the size sum in b() must use the same
         // encodings or framing of nested messages breaks.
         output.P(1, this.timestampMicros);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.P(2, this.sequence);
      }

      if ((this.bitField0_ & 4) == 4) {
         output.P(3, this.durationMicros);
      }

      if ((this.bitField0_ & 8) == 8) {
         // Severity is an int written with N and sized with o, matching the s() read for tag 32.
         output.N(4, this.severity);
      }

      if ((this.bitField0_ & 16) == 16) {
         output.y(5, this.payload);
      }

      if ((this.bitField0_ & 32) == 32) {
         output.P(6, this.threadId);
      }

      if ((this.bitField0_ & 64) == 64) {
         output.P(7, this.processId);
      }

   }

   @Override
   public final int b() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size = 0 + c.a.f.a.b.d_2.q(1, this.timestampMicros);
         }

         if ((this.bitField0_ & 2) == 2) {
            size += c.a.f.a.b.d_2.q(2, this.sequence);
         }

         if ((this.bitField0_ & 4) == 4) {
            size += c.a.f.a.b.d_2.q(3, this.durationMicros);
         }

         if ((this.bitField0_ & 8) == 8) {
            size += c.a.f.a.b.d_2.o(4, this.severity);
         }

         if ((this.bitField0_ & 16) == 16) {
            // Payload is length-delimited, so its size includes a length prefix as well as the
            // bytes.
            size += c.a.f.a.b.d_2.d(5, this.payload);
         }

         if ((this.bitField0_ & 32) == 32) {
            size += c.a.f.a.b.d_2.q(6, this.threadId);
         }

         if ((this.bitField0_ & 64) == 64) {
            size += c.a.f.a.b.d_2.q(7, this.processId);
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
    * No required fields, so the first call always caches 1 and returns true.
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
      defaultInstance.payload = c.a.f.a.b.b_2.c;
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

   public final c.a.f.a.b.b_2 getPayload() {
      return this.payload;
   }

   public final boolean hasThreadId() {
      return (this.bitField0_ & 32) == 32;
   }

   public static final class Builder extends c.a.f.a.b.f_2.a_2 {
      private int bitField0_;
      private long timestampMicros;
      private long sequence;
      private long durationMicros;
      private int severity;
      private c.a.f.a.b.b_2 payload;
      private long threadId;
      private long processId;

      private Builder() {
         // Starts from the same non-null empty payload as the default instance.
         this.payload = c.a.f.a.b.b_2.c;
      }

      private LogRecord.Builder mergeFromStream(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
         while(true) {
            int tag = input.r();
            if (tag == 0) {
               break;
            }

            // Tags are field number × 8 + wire type: 8 to 56 step by 8 for varint fields 1 to 7,
            // except 42, which is field 5 length-delimited.
            if (tag != 8) {
               if (tag == 16) {
                  this.bitField0_ |= 2;
                  this.sequence = input.t();
               } else if (tag == 24) {
                  this.bitField0_ |= 4;
                  this.durationMicros = input.t();
               } else if (tag == 32) {
                  this.bitField0_ |= 8;
                  this.severity = input.s();
               } else if (tag == 42) {
                  this.bitField0_ |= 16;
                  this.payload = input.h();
               } else if (tag == 48) {
                  this.bitField0_ |= 32;
                  this.threadId = input.t();
               } else if (tag == 56) {
                  this.bitField0_ |= 64;
                  this.processId = input.t();
               } else if (!this.h(input, extensionRegistry, tag)) {
                  return this;
               }
            } else {
               this.bitField0_ |= 1;
               this.timestampMicros = input.t();
            }
         }

         return this;
      }

      static LogRecord.Builder access$3000() {
         return new LogRecord.Builder();
      }

      private LogRecord.Builder copy() {
         LogRecord.Builder result = new LogRecord.Builder();
         result.mergeLogRecord(this.assemble());
         return result;
      }

      @Override
      public final c.a.f.a.b.h_2 M() {
         return this.assemble();
      }

      @Override
      public final Object clone() {
         return this.copy();
      }

      @Override
      public final c.a.f.a.b.a_2.a_3 d(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
         return this.mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final c.a.f.a.b.h_2.a_2 i(c.a.f.a.b.c_2 input, c.a.f.a.b.e_2 extensionRegistry) {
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
       * Only fields set in the other message overwrite this builder; process id is set directly
       * since no setter exists for it here.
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
               long value = other.getProcessId();
               this.bitField0_ |= 64;
               this.processId = value;
            }

            return this;
         }
      }

      /**
       * Null is refused so the built message never holds a null payload; the throw raises a
       * NullPointerException.
       */
      public final LogRecord.Builder setPayload(c.a.f.a.b.b_2 value) {
         if (value == null) {
            throw null;
         } else {
            this.bitField0_ |= 16;
            this.payload = value;
            return this;
         }
      }

      /**
       * The check always passes with this message's isInitialized, so this returns the assembled
       * record.
       */
      public final LogRecord buildChecked() {
         LogRecord result = this.assemble();
         if (!result.isInitialized()) {
            throw c.a.f.a.b.a_2.a_3.g(result);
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
       * All values are copied as they are; the presence bits alone decide which ones are
       * serialized.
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
