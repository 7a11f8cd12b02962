#!/usr/bin/env python3
"""Stand-in for the Modbus RTU relay boards that modbus.XDeviceModbusManager drives (jamod over
gnu.io). It answers every unit id, keeps the holding registers of each in memory, serves functions
3 (read), 6 (write one) and 16 (write several) with the Modbus CRC checked and written, and prints
each write with the relay bits it sets.

Usage: python3 modbus_slave.py /tmp/ttyModbus
"""
import os
import struct
import sys

from serial_pty import hexs, log, open_port, read_exact

ILLEGAL_FUNCTION = 1
ILLEGAL_ADDRESS = 2


def crc16(data):
    crc = 0xFFFF
    for b in data:
        crc ^= b
        for _ in range(8):
            crc = (crc >> 1) ^ 0xA001 if crc & 1 else crc >> 1
    return crc


def frame(body):
    return body + struct.pack("<H", crc16(body))


def read_request(fd):
    head = read_exact(fd, 2)
    function = head[1]
    if function in (3, 6):
        rest = read_exact(fd, 6)
    elif function == 16:
        rest = read_exact(fd, 5)
        rest += read_exact(fd, rest[4] + 2)
    else:
        return head, None
    return head + rest[:-2], rest[-2:]


def main(path):
    fd = open_port(path)
    registers = {}  # unit -> {address: value}
    while True:
        body, crc = read_request(fd)
        unit, function = body[0], body[1]
        if crc is None:
            log("<< %s: function %d not served" % (hexs(body), function))
            os.write(fd, frame(bytes([unit, function | 0x80, ILLEGAL_FUNCTION])))
            continue
        if struct.unpack("<H", crc)[0] != crc16(body):
            log("<< %s: bad CRC, ignored" % hexs(body + crc))
            continue
        regs = registers.setdefault(unit, {})
        address, value = struct.unpack(">HH", body[2:6])
        if function == 3:
            values = [regs.get(address + i, 0) for i in range(value)]
            log("<< unit %d read %d register(s) at %d: %s" % (unit, value, address, values))
            os.write(fd, frame(bytes([unit, 3, 2 * value]) + struct.pack(">%dH" % value, *values)))
            continue
        if function == 6:
            written = [value]
        else:
            written = list(struct.unpack(">%dH" % value, body[7:7 + 2 * value]))
        for i, v in enumerate(written):
            regs[address + i] = v
            log("<< unit %d write register %d = %d (relays on: %s)" % (
                unit, address + i, v, [bit + 1 for bit in range(16) if v >> bit & 1]))
        os.write(fd, frame(body[:6]))


if __name__ == "__main__":
    main(sys.argv[1])
