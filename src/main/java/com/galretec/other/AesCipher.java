/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV read
 * from the ServiceController singleton when the object is built. encrypt turns UTF-8 text into
 * Base64 ciphertext, and decrypt reverses those steps. Each call builds a fresh Cipher. On any
 * caught crypto or encoding exception, the method prints the stack trace and returns an empty
 * string.
 */
package com.galretec.other;

import android.util.Base64;

import com.galretec.ServiceController;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * Encrypt Data Handler
 *
 */
public final class AesCipher 
{
	/**
	 * Key and IV come from ServiceController when constructed; later changes there are not seen by
	 * this instance.
	 */
	private String key = "";
	private String iv = "";
	
	public AesCipher()
	{
		// AES accepts keys of 16, 24 or 32 bytes. Any other length makes init throw
		// InvalidKeyException, and the methods then return empty.
		this.key = ServiceController.getInstance().authKey;
		// CBC needs a 16-byte IV, so pairCode must encode to exactly 16 bytes or init throws
		// InvalidAlgorithmParameterException.
		this.iv = ServiceController.getInstance().pairCode;
	}
	
	
	private String encrypt(String targetString) 
	{
		// Even an empty input encrypts to one 16-byte padded block, so an empty result here means
		// a step below failed.
		String retVal = "";
		
		try 
		{
			byte[] keyData = key.getBytes();
			SecretKeySpec ks = new SecretKeySpec(keyData, "AES");
	        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        c.init(Cipher.ENCRYPT_MODE, ks, new IvParameterSpec(iv.getBytes()));
	        // PKCS5 padding rounds up to the next 16-byte block: a 5-byte input becomes 16 bytes,
	        // and a 16-byte input becomes 32.
	        byte[] targetBytes = c.doFinal(targetString.getBytes("UTF-8"));
	        retVal = Base64.encodeToString(targetBytes, Base64.DEFAULT);
		}
		catch (InvalidKeyException e) 
		{
			e.printStackTrace();
		} 
		catch (InvalidAlgorithmParameterException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalBlockSizeException e) 
		{
			e.printStackTrace();
		} 
		catch (BadPaddingException e) 
		{
			e.printStackTrace();
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		
		return retVal;
	}
	
	
	private String decrypt(String targetString) 
	{
		// Stays empty if the key or IV differs from the one used to encrypt, or if the ciphertext
		// is corrupted, since both usually surface as BadPaddingException.
		String retVal = "";
		
		try 
		{
			byte[] keyData = key.getBytes();
			SecretKeySpec ks = new SecretKeySpec(keyData, "AES");
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE,ks, new IvParameterSpec(iv.getBytes("UTF-8")));
			// Base64.DEFAULT matches the encoding used by encrypt.
			byte[] decodedValue = Base64.decode(targetString.getBytes(), Base64.DEFAULT);
			// Ciphertext whose length is not a multiple of 16 raises IllegalBlockSizeException;
			// doFinal strips the padding from valid input.
			byte[] decryptedVal = c.doFinal(decodedValue);
            retVal = new String(decryptedVal, "UTF-8");
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchPaddingException e) 
		{
			e.printStackTrace();
		} 
		catch  (InvalidKeyException e) 
		{
			e.printStackTrace();
		} 
		catch (InvalidAlgorithmParameterException e) 
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalBlockSizeException e) 
		{
			e.printStackTrace();
		} 
		catch (BadPaddingException e) 
		{
			e.printStackTrace();
		}
		
		return retVal;
	}
}
