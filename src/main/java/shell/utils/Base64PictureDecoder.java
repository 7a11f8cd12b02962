package shell.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;

/**
 * Функции для преобразования Base64 объектов
 */
public class Base64PictureDecoder {

	/**
	 * Логгер
	 */
    private static final Logger LOGGER = Logger.getLogger(Base64PictureDecoder.class);
	
	/**
	 * Декодирование Base64 в байты
     *
	 * @param pictureBase64  строка, представляющая изображение
	 */
    public static byte[] decode(String pictureBase64) throws IOException {
    	// Surrounding whitespace is trimmed before decoding. The whole buffer is logged in hex at
    	// info level, two characters per byte, so a 50 KB image produces a 100,000-character log
    	// line.
    	byte[] buffer = Base64.getMimeDecoder().decode(pictureBase64.trim());
        LOGGER.info(String.format("Декодированное изображение в шестнадцатиричном формате: %s", DatatypeConverter.printHexBinary(buffer)));
    	
    	return buffer;
    }

	/**
	 * Декодирование и сохранение в файл
     *
	 * @param pictureBase64  строка, представляющая изображение
	 * @param file  файл для сохранения декодированного изображения
	 * @param formatName  формат, в котором нужно сохранить изображение
	 */
    public static void decode(String pictureBase64, File file, String formatName)
    	throws IOException {
    	// The image is decoded to pixels and re-encoded in formatName, so the saved file need not
    	// match the decoded bytes. The log line is written only after a successful write.
    	writeByteToImageFile(decode(pictureBase64), file, formatName);

        LOGGER.info(String.format("Декодированное изображение сохранено в формате %s в файл %s", formatName, file.getPath()));
    }
    
    /**
     * Сохранение в файл
     * 
     * @param imgBytes  изображение в байтах
     * @param file  файл для сохранения изображения
     * @param formatName  формат, в котором нужно сохранить изображение
     */
	private static void writeByteToImageFile(byte[] imgBytes, File file, String formatName)
    throws IOException {
    	// The bytes must be in an image format that ImageIO has a reader for.
    	BufferedImage img = ImageIO.read(new ByteArrayInputStream(imgBytes));
    	ImageIO.write(img, formatName, file);
    }

	/**
	 * Кодирование файла в Base64
     *
	 * @param name  путь к файлу
	 * @param formatName  формат, в котором нужно сохранить изображение
	 */
    public static String loadImgAsBase64(String name, String formatName)
    	throws Exception {
    	// The file is re-encoded in formatName rather than copied byte for byte. The MIME encoder's
    	// output can contain line breaks, and decode() trims only the ends before decoding.
    	BufferedImage img = ImageIO.read(new File(name));
    	
        ByteArrayOutputStream baos = null;

        try
        {
        	baos = new ByteArrayOutputStream();
        	ImageIO.write(img, formatName, baos);
        	byte[] bytes = baos.toByteArray();

        	return Base64.getMimeEncoder().encodeToString(bytes);
        }
        finally
        {
        	if (baos != null)
        	{
        		baos.close();
        	}
        }
    }
}
