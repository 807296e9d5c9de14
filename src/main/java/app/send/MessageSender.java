/*
 * MessageSender is a process-wide singleton that hands SpanRecord sends to a fixed pool of five
 * threads. A single record is wrapped in a one-element list and sent by the worker that
 * SendStrategy.create picks from mode 0 and the record's count. A batch goes to the worker chosen
 * by the caller's mode. A null or empty batch is answered at once on the calling thread: the
 * callback gets code 0 and the decoded message, and no task is created.
 */
package app.send;

import app.cache.proto.SpanRecord;
import app.im.util.ConfigHelper;

import c.a.a.a.e_2;

import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class MessageSender {
   private static final String EMPTY_LIST_MESSAGE;
   private static MessageSender instance;
   /**
    * At most five tasks run at once. Further tasks wait in the pool's queue, and clearQueue can
    * empty that queue.
    */
   private ExecutorService executor = Executors.newFixedThreadPool(5);

   // decodes the message text with a five-byte repeating XOR key
   static {
      char[] chars = "\u0011C=(01E".toCharArray();
      int length = chars.length;
      int index = 0;
      if(length <= 1 || length > index) {
         do {
            int next = index;

            while(true) {
               char current = chars[index];
               int keyIndex = next % 5;
               byte key;
               if(keyIndex != 0) {
                  if(keyIndex != 1) {
                     if(keyIndex != 2) {
                        if(keyIndex != 3) {
                           key = 85;
                        } else {
                           key = 75;
                        }
                     } else {
                        key = 94;
                     }
                  } else {
                     key = 54;
                  }
               } else {
                  key = 66;
               }

               chars[index] = (char)(current ^ key);
               ++next;
               if(length != 0) {
                  break;
               }

               index = length;
            }

            index = next;
         } while(length > index);
      }

      // The decoded text is interned once when the class loads. It is used only as the message
      // sent to the callback with code 0 for a null or empty batch.
      EMPTY_LIST_MESSAGE = (new String(chars)).intern();
   }

   private MessageSender() {
   }

   /**
    * Being synchronized means that threads racing on the first call still share one instance.
    */
   public static synchronized MessageSender getInstance() {
      if(instance == null) {
         instance = new MessageSender();
      }

      return instance;
   }

   /**
    * The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor. Only tasks
    * still waiting are dropped: running sends finish, and a dropped batch task never passes its
    * callback on to a worker.
    */
   public final void clearQueue() {
      ((ThreadPoolExecutor)this.executor).getQueue().clear();
   }

   public final void sendMessage(SpanRecord record) {
      e_2.g(new SendTask(record), this.executor);
   }

   public final void sendMessages(String target, List<SpanRecord> records, int mode, boolean flag, BasicCallback callback) {
      if(records != null && !records.isEmpty()) {
         e_2.g(new BatchSendTask(target, records, mode, flag, callback), this.executor);
      } else {
         ConfigHelper.dispatchResult(callback, 0, EMPTY_LIST_MESSAGE);
      }
   }

   private class SendTask implements Callable<Object> {
      private SpanRecord record;

      private SendTask(SpanRecord record) {
         this.record = record;
      }

      @Override
      public final Object call() {
         // A single send uses a null target, mode 0, flag false and a null callback, so no caller
         // is told the outcome.
         SpanRecord current = this.record;
         int count = current.getCount();
         SendWorker worker = SendStrategy.create(0, count);
         List<SpanRecord> list = new ArrayList<>();
         list.add(current);
         worker.send(null, list, 0, false, null);
         return null;
      }
   }

   private class BatchSendTask implements Callable<Object> {
      private String target;
      private List<SpanRecord> records;
      private int mode;
      private BasicCallback callback;
      private boolean flag;

      private BatchSendTask(String target, List<SpanRecord> records, int mode, boolean flag, BasicCallback callback) {
         this.target = target;
         this.records = records;
         this.mode = mode;
         this.flag = flag;
         this.callback = callback;
      }

      /**
       * The batch's mode is passed both to choose the worker and to the send itself, and the
       * worker is created with a count of 0.
       */
      @Override
      public final Object call() {
         String currentTarget = this.target;
         List currentRecords = this.records;
         int currentMode = this.mode;
         boolean currentFlag = this.flag;
         BasicCallback currentCallback = this.callback;
         SendStrategy.create(currentMode, 0).send(currentTarget, currentRecords, currentMode, currentFlag, currentCallback);
         return null;
      }
   }
}
