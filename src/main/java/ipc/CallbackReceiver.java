package ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable-получатель результата, который можно передать в другой процесс.
 * При записи в Parcel передаётся Binder {@link CallbackStub}, через который
 * вторая сторона вызывает {@link #onResult(int, Bundle)}.
 */
@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {

  /**
   * Rebuilds a receiver from the Binder that writeToParcel stored in the Parcel.
   */
  public static final Parcelable.Creator<CallbackReceiver> CREATOR = new Parcelable.Creator<CallbackReceiver>() {
    @Override
    public CallbackReceiver createFromParcel(Parcel pc) {
      return new CallbackReceiver(pc);
    }

    @Override
    public CallbackReceiver[] newArray(int size) {
      return new CallbackReceiver[size];
    }
  };

  /**
   * Stays null until the first writeToParcel, or is set from the Parcel when the receiver is
   * unmarshalled.
   */
  ResultCallback callback;
  final Handler handler = null;

  // Вызывается при получении результата; по умолчанию ничего не делает.
  protected void onResult(int responseMessageCode, Bundle resultData) {
  }

  CallbackReceiver(Parcel in) {
    // Восстанавливаем интерфейс ResultCallback из Binder'а, записанного в writeToParcel.
    callback = ResultCallback.ResultCallbackStub.asInterface(in.readStrongBinder());
  }

  @Override
  public int describeContents() {
    // Only a Binder is written, with no file descriptors, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel pc, int flags) {
    // The lock stops two concurrent writes from creating two stubs. The stub is created once and
    // then reused, so every Parcel carries the same Binder.
    synchronized (this) {
      if (callback == null) {
        // Создаём локальную заглушку при первой записи.
        callback = new CallbackStub();
      }
      pc.writeStrongBinder(callback.asBinder());
    }
  }

  // Принимает результат через Binder и передаёт его в onResult.
  class CallbackStub extends ResultCallback.ResultCallbackStub {

    @Override
    public void onResult(int responseMessageCode, Bundle resultData) {
      if (handler != null) {
        // Передаём результат в поток обработчика.
        handler.post(new ReceiveRunnable(responseMessageCode, resultData));
      } else {
        // Вызываем обработчик результата напрямую.
        CallbackReceiver.this.onResult(responseMessageCode, resultData);
      }
    }
  }

  /**
   * Holds the arguments of one onResult call so that run() can make the call later.
   */
  class ReceiveRunnable implements Runnable {
    final int responseMessageCode;
    final Bundle resultData;

    ReceiveRunnable(int responseMessageCode, Bundle resultData) {
      this.responseMessageCode = responseMessageCode;
      this.resultData = resultData;
    }

    @Override
    public void run() {
      CallbackReceiver.this.onResult(responseMessageCode, resultData);
    }
  }
}
