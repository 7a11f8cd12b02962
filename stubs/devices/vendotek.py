#!/usr/bin/env python3
"""Stand-in for the Vendotek card terminal that pos.vendotek.POSTerminalClient drives over gnu.io:
0x1F frames (big-endian length, the protocol discriminator, TLV fields, CRC-16/CCITT-FALSE, high
byte first). IDL is answered with IDL, the last operation number and the operation timeout; VRP
with VRP carrying the amount asked (approved) for that operation; FIN with FIN. It prints each
message and its fields.

Usage: python3 vendotek.py /tmp/ttyPos [--timeout SECONDS]
"""
import os
import sys

from serial_pty import hexs, log, open_port, read_exact

START = 0x1F
POS_DISCRIMINATOR = b"\x97\xfb"
FIELDS = {0x01: "MessageName", 0x03: "OperationNumber", 0x04: "Amount", 0x05: "KeepAlive", 0x06: "Timeout"}
MESSAGE, OPERATION, AMOUNT, TIMEOUT = 0x01, 0x03, 0x04, 0x06


def crc16(data):
    crc = 0xFFFF
    for b in data:
        crc ^= b << 8
        for _ in range(8):
            crc = ((crc << 1) ^ 0x1021 if crc & 0x8000 else crc << 1) & 0xFFFF
    return crc


def parse(data):
    fields, i = {}, 0
    while i + 2 <= len(data):
        key, length = data[i], data[i + 1]
        fields[key] = data[i + 2:i + 2 + length].decode("cp1251")
        i += 2 + length
    return fields


def frame(fields):
    body = b"".join(bytes([key, len(value)]) + value.encode("cp1251") for key, value in fields)
    head = bytes([START]) + (len(body) + 2).to_bytes(2, "big") + POS_DISCRIMINATOR + body
    return head + crc16(head).to_bytes(2, "big")


def main(args):
    fd = open_port(args[0])
    timeout = args[args.index("--timeout") + 1] if "--timeout" in args else "60"
    last_operation = 0
    while True:
        if read_exact(fd, 1)[0] != START:
            continue
        head = read_exact(fd, 4)
        length = int.from_bytes(head[:2], "big")
        data = read_exact(fd, length - 2)
        crc = int.from_bytes(read_exact(fd, 2), "big")
        if crc != crc16(bytes([START]) + head + data):
            log("<< bad CRC: %s" % hexs(bytes([START]) + head + data))
            continue
        fields = parse(data)
        log("<< " + ", ".join("%s=%s" % (FIELDS.get(k, k), v) for k, v in fields.items()))
        message = fields.get(MESSAGE)
        if message == "IDL":
            reply = [(MESSAGE, "IDL"), (OPERATION, str(last_operation)), (TIMEOUT, timeout)]
        elif message in ("VRP", "FIN"):
            last_operation = int(fields.get(OPERATION, last_operation))
            reply = [(MESSAGE, message), (OPERATION, str(last_operation)), (AMOUNT, fields.get(AMOUNT, "0"))]
            if message == "VRP":
                log("== operation %d approved, amount %s" % (last_operation, fields.get(AMOUNT)))
        else:
            log("message %s not served" % message)
            continue
        log(">> " + ", ".join("%s=%s" % (FIELDS[k], v) for k, v in reply))
        os.write(fd, frame(reply))


if __name__ == "__main__":
    main(sys.argv[1:])
