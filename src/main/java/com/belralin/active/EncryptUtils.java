/*
 * Stream cipher over char arrays: prepare_key fills a 256-entry state from the key text and resets
 * x and y, then rc4 XORs each buffer char in place with values read from the state, saving x and y
 * back into the key so a later call continues from where the last one stopped.
 */
package com.belralin.active;

public class EncryptUtils {

	/**
	 * Cipher position x and y plus the 256-entry state; each EncryptUtils creates one instance as
	 * its public key field.
	 */
	class Rc4_key {
		public Rc4_key() {
			x = 0;
			y = 0;
			state = new char[256];
		}

		char x, y;
		char[] state;
	}

	public Rc4_key key;

	public EncryptUtils() {
		key = new Rc4_key();
	}

	void swap_byte(char a, char b) {
		a = (char) (a ^ b);
		b = (char) (b ^ a);
		a = (char) (a ^ b);
	}

	public void prepare_key(String key_data_ptr, int key_data_len, Rc4_key key) {

		char[] state;

		char index1;
		char index2;
		state = key.state;

		for (short counter = 0; counter < 256; counter++)
			state[counter] = (char) counter;
		key.x = 0;
		key.y = 0;
		index1 = 0;
		index2 = 0;
		for (short counter = 0; counter < 256; counter++) {
			// index1 walks the key text cyclically modulo key_data_len, so key_data_len must be at
			// least 1 and no longer than the string.
			index2 = (char) ((key_data_ptr.charAt(index1) + state[counter] + index2) % 256);
			swap_byte(state[counter], state[index2]);
			index1 = (char) ((index1 + 1) % key_data_len);
		}
	}

	public void rc4(char[] buffer_ptr, int buffer_len, Rc4_key key) {
		char x;
		char y;
		char[] state;
		char xorIndex;
		state = key.state;
		x = key.x;
		y = key.y;

		for (short counter = 0; counter < buffer_len; counter++) {
			x = (char) ((x + 1) % 256);
			y = (char) ((state[x] + y) % 256);
			xorIndex = (char) ((state[x] + state[y]) % 256);
			// Running rc4 again from the same prepared state restores the original chars, because
			// XOR with the same value cancels.
			buffer_ptr[counter] ^= state[xorIndex];
		}
		// Storing x and y lets the next call continue the stream instead of restarting it.
		key.x = x;
		key.y = y;

	}
}
