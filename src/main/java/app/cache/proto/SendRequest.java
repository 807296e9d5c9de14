/*
 * SendRequest is an immutable protobuf-lite message with two optional embedded messages: a
 * PageInfo header as field 1 and a ConfigMessage body as field 2. The Builder fills them from
 * setters, from another SendRequest or from wire bytes, and buildPartialMessage copies them and
 * their presence bits into a new instance. When a field already present is read or merged again,
 * the two messages are merged rather than replaced, following protobuf rules for embedded
 * messages. parseFrom ties the stream reading and the build step together for a byte array.
 */
package app.cache.proto;

import java.io.IOException;

public final class SendRequest extends lite.protobuf.GeneratedMessageLite {
   private static final SendRequest DEFAULT_INSTANCE = new SendRequest();
   /**
    * Presence mask: bit 1 is header and bit 2 is body.
    */
   private int bits;
   private ConfigMessage body;
   private PageInfo header;
   private int memoizedIsInitialized;
   private int memoizedSerializedSize;

   static {
      // The defaults are the nested types' own default instances, so getHeader and getBody are
      // non-null even when their presence bits are clear.
      DEFAULT_INSTANCE.header = PageInfo.getDefaultInstance();
      DEFAULT_INSTANCE.body = ConfigMessage.getDefaultInstance();
   }

   private SendRequest() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   private SendRequest(Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   public static SendRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * The data is merged into a fresh builder through the base class's byte-array mergeFrom. An
    * uninitialized result would be reported as an InvalidProtocolBufferException rather than the
    * unchecked exception that build throws.
    */
   public static SendRequest parseFrom(byte[] data) throws lite.protobuf.InvalidProtocolBufferException {
      Builder builder = new Builder();
      builder.mergeFrom(data);
      SendRequest result = builder.buildPartialMessage();
      if(!result.isInitialized()) {
         throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result).asInvalidProtocolBufferException();
      } else {
         return result;
      }
   }

   @Override
   public final void writeTo(lite.protobuf.CodedOutputStream output) throws IOException {
      // The size pass runs first so the memoized size exists before the nested messages are
      // written with their length prefixes.
      this.getSerializedSize();
      if((this.bits & 1) == 1) {
         output.writeMessage(1, this.header);
      }

      if((this.bits & 2) == 2) {
         output.writeMessage(2, this.body);
      }
   }

   @Override
   public final int getSerializedSize() {
      // Example: a header whose own encoding is 4 bytes and no body. computeMessageSize adds 1 tag
      // byte and 1 length byte, so 6 is cached and returned. Setting a 10-byte body as well would
      // add 12, for 18.
      int size = this.memoizedSerializedSize;
      if(size != -1) {
         return size;
      } else {
         int total = 0;
         if((this.bits & 1) == 1) {
            total = 0 + lite.protobuf.CodedOutputStream.computeMessageSize(1, this.header);
         }

         size = total;
         if((this.bits & 2) == 2) {
            size = total + lite.protobuf.CodedOutputStream.computeMessageSize(2, this.body);
         }

         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public final boolean hasHeader() {
      boolean result;
      if((this.bits & 1) == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final PageInfo getHeader() {
      return this.header;
   }

   public final boolean hasBody() {
      boolean result;
      if((this.bits & 2) == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final ConfigMessage getBody() {
      return this.body;
   }

   /**
    * There are no required fields here, so the first call caches 1 and every call returns true.
    */
   public final boolean isInitialized() {
      int state = this.memoizedIsInitialized;
      if(state != -1) {
         return state == 1;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   protected final Object writeReplace() {
      return super.writeReplace();
   }

   public static final class Builder extends lite.protobuf.GeneratedMessageLite.Builder {
      private int bits;
      private ConfigMessage body;
      private PageInfo header;

      /**
       * The builder starts from the nested default instances so that merging into an empty builder
       * has non-null values to compare against.
       */
      private Builder() {
         this.header = PageInfo.getDefaultInstance();
         this.body = ConfigMessage.getDefaultInstance();
      }

      private Builder cloneBuilder() {
         Builder copy = new Builder();
         copy.mergeFrom(this.buildPartialMessage());
         return copy;
      }

      @Override
      public final Object clone() {
         return this.cloneBuilder();
      }

      @Override
      public final lite.protobuf.MessageLite buildPartial() {
         return this.buildPartialMessage();
      }

      /**
       * Reading stops at tag 0, which no field can produce. Tags are field << 3 | wire type, so 10
       * is field 1 (1 << 3 | 2) and 18 is field 2 (2 << 3 | 2). Any other tag goes to parseUnknownField. A false
       * result from parseUnknownField ends reading and keeps the fields already read.
       */
      private Builder mergeFromStream(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         while(true) {
            int tag = input.readTag();
            if(tag == 0) {
               return this;
            }

            switch(tag) {
            case 10:
               // If a header was already read, it seeds the fresh builder and readMessage merges
               // the new bytes on top. Two field-1 records therefore combine instead of the second
               // replacing the first. setHeader then marks the field present.
               PageInfo.Builder headerBuilder = PageInfo.newBuilder();
               boolean present;
               if((this.bits & 1) == 1) {
                  present = true;
               } else {
                  present = false;
               }

               if(present) {
                  headerBuilder.mergeFrom(this.header);
               }

               input.readMessage(headerBuilder, registry);
               this.setHeader(headerBuilder.buildPartial());
               break;
            case 18:
               // The body follows the same merge-then-read order as the header, using bit 2.
               ConfigMessage.Builder bodyBuilder = ConfigMessage.newBuilder();
               if((this.bits & 2) == 2) {
                  present = true;
               } else {
                  present = false;
               }

               if(present) {
                  bodyBuilder.mergeFrom(this.body);
               }

               input.readMessage(bodyBuilder, registry);
               this.setBody(bodyBuilder.buildPartial());
               break;
            default:
               if(!this.parseUnknownField(input, registry, tag)) {
                  return this;
               }
            }
         }
      }

      @Override
      public final lite.protobuf.AbstractMessageLite.Builder mergeFrom(lite.protobuf.CodedInputStream input, lite.protobuf.ExtensionRegistryLite registry) {
         return this.mergeFromStream(input, registry);
      }

      /**
       * Merging the default instance is a no-op. Each field present in `other` is merged into this
       * builder's value or replaces it, and that field's bit is then set.
       */
      public final Builder mergeFrom(SendRequest other) {
         if(other == SendRequest.getDefaultInstance()) {
            return this;
         } else {
            if(other.hasHeader()) {
               PageInfo value = other.getHeader();
               // A merge is needed only when this builder already holds a real header. If the
               // field is absent or still the default instance, other's header is taken as is, and
               // both objects end up referring to the same PageInfo.
               if((this.bits & 1) == 1 && this.header != PageInfo.getDefaultInstance()) {
                  PageInfo.Builder merged = PageInfo.toBuilder(this.header);
                  merged.mergeFrom(value);
                  value = merged.buildPartial();
               }

               this.header = value;
               this.bits |= 1;
            }

            if(other.hasBody()) {
               ConfigMessage value = other.getBody();
               // Same rule as for the header, but the builder is seeded through
               // ConfigMessage.newBuilder.
               if((this.bits & 2) == 2 && this.body != ConfigMessage.getDefaultInstance()) {
                  ConfigMessage.Builder merged = ConfigMessage.newBuilder(this.body);
                  merged.mergeFrom(value);
                  value = merged.buildPartial();
               }

               this.body = value;
               this.bits |= 2;
            }

            return this;
         }
      }

      /**
       * A null argument throws NullPointerException before any state changes. The value replaces
       * the current header outright, without merging.
       */
      public final Builder setHeader(PageInfo value) {
         if(value == null) {
            throw null;
         } else {
            this.header = value;
            this.bits |= 1;
            return this;
         }
      }

      public final Builder setBody(ConfigMessage value) {
         if(value == null) {
            throw null;
         } else {
            this.body = value;
            this.bits |= 2;
            return this;
         }
      }

      public final SendRequest build() {
         SendRequest result = this.buildPartialMessage();
         if(!result.isInitialized()) {
            throw lite.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Both references are copied whatever the bits say, so an absent field holds the builder's
       * default instance. The nested messages themselves are shared, not copied.
       */
      private SendRequest buildPartialMessage() {
         SendRequest result = new SendRequest(this);
         int setBits = 0;
         int fromBits = this.bits;
         if((fromBits & 1) == 1) {
            setBits = 1;
         }

         result.header = this.header;
         if((fromBits & 2) == 2) {
            setBits |= 2;
         }

         result.body = this.body;
         result.bits = setBits;
         return result;
      }
   }
}
