/*
 * Base class for device commands. It gives the clients the code bytes from a PayonlineCommandType
 * for the frame header, and null data by default, which means no payload. Subclasses override
 * getData to build their payload.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.utils.Utils;

public abstract class AbstractFRCommand implements IFRCommand {

	//пароль оператора
	public static final byte[]  OPERATOR_PASSW = new byte[] {0x01, 0x00, 0x00, 0x00};

	//пароль админа
	public static final byte[]  ADMIN_PASSW = new byte[] {0x1e, 0x00, 0x00, 0x00};

    protected PayonlineCommandType commandType;

    protected byte[] operatorPasswd;

	public AbstractFRCommand(PayonlineCommandType commandType) {
		this(commandType, null);
	}

    public AbstractFRCommand(PayonlineCommandType commandType, Integer operatorPasswd) {
        this.commandType = commandType;
        // A given password number is converted by Utils.number2BytesArray; otherwise the shared
        // default operator password array is used.
        this.operatorPasswd = operatorPasswd != null ? Utils.number2BytesArray(operatorPasswd) : OPERATOR_PASSW;
    }

    public byte getCode() {
		return commandType.getCode();
	}

	public byte getCode2() {
		return commandType.getCode2();
	}

	public byte[] getData() {
		return null;
	}

	public boolean isWaitResponse() {
		return true;
	}

    public byte[] getOperatorPasswd() {
        return operatorPasswd;
    }
}
