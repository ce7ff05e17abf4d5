/*
 * Stand-in for the Lotus USB card reader SDK's LotusCardIntent: the Intent that the reader hands to
 * its OnCardDetectListener when a card is put on it. It carries the card's id as NfcAdapter.EXTRA_ID
 * and a Tag with that id as NfcAdapter.EXTRA_TAG, as a phone's NFC intent does.
 */
package cc.lotuscard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

public class LotusCardIntent extends Intent {

	LotusCardIntent(byte[] id) {
		putExtra(NfcAdapter.EXTRA_ID, id);
		putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[0], new Bundle[0], 0L));
	}
}
