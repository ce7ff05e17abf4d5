/*
 * Stand-in for the Lotus USB card reader (cc.lotuscard SDK glue): a reader, attached unless told
 * otherwise, that holds at most one stand-in LNT card (LntCard). It passes APDUs and MIFARE sector
 * operations to that card. Two extra calls are for runs and tests: putCard() lays a card on the reader
 * and tells the detect listener with a LotusCardIntent on the main thread; setAttached() plugs the
 * reader in or out (unplugged, getLotusNfcReader() answers null and no card is detected).
 */
package cc.lotuscard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class LotusCardManager {

	public interface OnCardDetectListener {
		void onCardDetect(LotusCardIntent intent);
	}

	private static LotusCardManager instance;
	private static volatile boolean attached = true;

	private LntCard card;
	private OnCardDetectListener listener;
	private boolean waitNext;
	private boolean paused;

	public static synchronized LotusCardManager getInstance() {
		if (instance == null) {
			instance = new LotusCardManager();
		}
		return instance;
	}

	/** The attached reader, or null when it is unplugged. */
	public static Object getLotusNfcReader(Context context) {
		return attached ? getInstance() : null;
	}

	/** Plugs the reader in or out. */
	public static void setAttached(boolean attached) {
		LotusCardManager.attached = attached;
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	/** Detects cards for the listener; with waitNext it pauses after each card until nextCardDetect(). */
	public synchronized void startCardDetect(OnCardDetectListener listener, boolean waitNext) {
		this.listener = listener;
		this.waitNext = waitNext;
		paused = false;
	}

	public synchronized void stopCardDetect() {
		listener = null;
	}

	public synchronized void nextCardDetect() {
		paused = false;
	}

	/** Lays the card on the reader (replacing the one there) and returns the intent the listener gets. */
	public synchronized LotusCardIntent putCard(LntCard card) {
		this.card = card;
		final LotusCardIntent intent = new LotusCardIntent(card.id());
		final OnCardDetectListener target = paused || !attached ? null : listener;
		if (target != null) {
			paused = waitNext;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onCardDetect(intent);
				}
			});
		}
		return intent;
	}

	public void beep(boolean success) {
	}

	public byte[] transceive(byte[] command) throws IOException {
		return card().transceive(command);
	}

	public boolean authenticateSectorWithKeyA(int sector, byte[] key) throws IOException {
		return card().authenticate(sector, key);
	}

	public int sectorToBlock(int sector) {
		return sector * 4;
	}

	public byte[] readBlock(int block) throws IOException {
		return card().readBlock(block);
	}

	public boolean writeBlock(int block, byte[] data) throws IOException {
		return card().writeBlock(block, data);
	}

	/** Restores wallet block 9 or 10 and transfers it into the other one. */
	public void restore(int block) throws IOException {
		card().restore(block);
	}

	/** Decrements the value block and transfers the result into it. */
	public void decrement(int block, int value) throws IOException {
		card().decrement(block, value);
	}

	private synchronized LntCard card() throws IOException {
		if (card == null) {
			throw new IOException("no card on the reader");
		}
		return card;
	}
}
