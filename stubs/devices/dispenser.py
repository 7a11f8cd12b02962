#!/usr/bin/env python3
"""Stand-in for the card dispenser that dispenser.DispenserClient drives over gnu.io. Each command
is the dispenser id and one byte: 0x40 reset and 0x42 card out are answered with ACK ('P'), or NAK
('K') when no card is left; 0x37 status with Ready ('#'), CardLowLevel ('&') or Empty ('"') from
the cards left, given on the command line.

Usage: python3 dispenser.py /tmp/ttyDispenser [--cards N]
"""
import os
import sys

from serial_pty import hexs, log, open_port, read_exact

ACK, NAK = b"P", b"K"
READY, LOW, EMPTY = b"#", b"&", b'"'
LOW_LEVEL = 3


def main(args):
    fd = open_port(args[0])
    cards = int(args[args.index("--cards") + 1]) if "--cards" in args else 10
    log("%d cards loaded" % cards)
    while True:
        device, command = read_exact(fd, 2)
        if command == 0x40:
            answer = ACK if cards > 0 else NAK
            log("<< %s: reset" % hexs([device, command]))
        elif command == 0x42:
            if cards > 0:
                cards -= 1
                answer = ACK
                log("<< %s: card out, %d left" % (hexs([device, command]), cards))
            else:
                answer = NAK
                log("<< %s: card out refused, no card left" % hexs([device, command]))
        elif command == 0x37:
            answer = EMPTY if cards == 0 else LOW if cards <= LOW_LEVEL else READY
            log("<< %s: status, %d cards" % (hexs([device, command]), cards))
        else:
            answer = NAK
            log("<< %s: unknown command" % hexs([device, command]))
        os.write(fd, answer)


if __name__ == "__main__":
    main(sys.argv[1:])
